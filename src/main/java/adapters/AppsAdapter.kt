package adapters

import android.content.Context
import com.bumptech.glide.Glide
import models.AppItem
import selnolin.tiradadetarot.tarotgitano.MainActivity

/** The promoted apps: icon (the drawable named by image, or imgLink when given) and title; a tap opens the app's link. */
class AppsAdapter(context: Context, activity: MainActivity, apps: ArrayList<AppItem>) :
    ItemAdapter<AppItem>(context, activity, apps) {

    override fun Holder.bind(item: AppItem) {
        if (item.imgLink.isNullOrEmpty()) {
            image.setImageResource(drawableId(item.image))
        } else {
            Glide.with(context).load(item.imgLink).into(image)
        }
        title.text = item.title
        itemView.setOnClickListener { openLink(item.bitlyLink) }
    }
}
