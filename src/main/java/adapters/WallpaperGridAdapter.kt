/*
 * Lists wallpaper categories as text-only rows whose title shows the category's image field. A tap
 * goes to wallpapers.onCategorySelected and does nothing while that is null.
 */
package adapters

import android.content.Context
import android.view.View
import selnolin.tiradadetarot.tarotgitano.MainActivity
import selnolin.tiradadetarot.tarotgitano.MenuFragment
import selnolin.tiradadetarot.tarotgitano.wallpapers

/** The wallpaper categories by name; a tap opens the category's grid. */
class WallpaperGridAdapter(context: Context, activity: MainActivity, categories: List<MenuFragment.TarotCard>) :
    ItemAdapter<MenuFragment.TarotCard>(context, activity, categories) {

    override fun Holder.bind(item: MenuFragment.TarotCard) {
        // Hidden on each bind, since these rows carry no picture.
        image.visibility = View.GONE
        title.text = item.image
        itemView.setOnClickListener { wallpapers.onCategorySelected?.invoke(item) }
    }
}
