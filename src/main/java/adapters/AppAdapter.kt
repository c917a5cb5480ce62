package adapters

import android.content.Context
import com.bumptech.glide.Glide
import selnolin.tiradadetarot.tarotgitano.MainActivity
import selnolin.tiradadetarot.tarotgitano.MenuFragment

/** The articles' headers: image and title; a tap opens the article's link. */
class AppAdapter(context: Context, activity: MainActivity, headers: List<MenuFragment.AppInfo>) :
    ItemAdapter<MenuFragment.AppInfo>(context, activity, headers) {

    override fun Holder.bind(item: MenuFragment.AppInfo) {
        Glide.with(context).load(item.image).into(image)
        title.text = item.title
        itemView.setOnClickListener { openLink(item.bitlyLink) }
    }
}
