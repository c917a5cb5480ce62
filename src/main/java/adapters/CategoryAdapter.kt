/*
 * Shows one category's wallpapers in the shared row layout, each preview loaded by Glide from the
 * item's image field.
 */
package adapters

import android.content.Context
import com.bumptech.glide.Glide
import selnolin.tiradadetarot.tarotgitano.MainActivity
import selnolin.tiradadetarot.tarotgitano.MenuFragment
import selnolin.tiradadetarot.tarotgitano.wallpapers

/** A category's wallpapers: preview and title; a tap opens the carousel on it. */
class CategoryAdapter(context: Context, activity: MainActivity, items: ArrayList<MenuFragment.AppInfo>) :
    ItemAdapter<MenuFragment.AppInfo>(context, activity, items) {

    override fun Holder.bind(item: MenuFragment.AppInfo) {
        Glide.with(context).load(item.image).into(image)
        title.text = item.title
        // The safe call makes a tap do nothing while wallpapers.onWallpaperSelected is null.
        itemView.setOnClickListener { wallpapers.onWallpaperSelected?.invoke(item) }
    }
}
