package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.jackandphantom.carouselrecyclerview.CarouselRecyclerview
import selnolin.tiradadetarot.tarotgitano.MainActivity
import selnolin.tiradadetarot.tarotgitano.MenuFragment

/** The carousel's wallpapers, each with the locked or unlocked look; a tap brings one to the centre. */
class CarouselWallpaperAdapter(
    context: Context,
    activity: MainActivity,
    items: ArrayList<Any>,
    private val carousel: CarouselRecyclerview
) : ItemAdapter<Any>(context, activity, items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = super.onCreateViewHolder(parent, viewType)
        .apply { itemView.layoutParams.width = (160 * context.resources.displayMetrics.density).toInt() }

    override fun Holder.bind(item: Any) {
        val wallpaper = item as MenuFragment.AppInfo
        Glide.with(context).load(wallpaper.image).into(image)
        image.layoutParams.height = (260 * context.resources.displayMetrics.density).toInt()
        title.text = wallpaper.title
        // The same rule as wallpapers.updateWallpaperButtons
        val unlocked = activity.getFloatPreference("wp" + wallpaper.title) != -1f || MainActivity.isPremium()
        lock.visibility = if (unlocked) View.GONE else View.VISIBLE
        itemView.setOnClickListener { carousel.smoothScrollToPosition(bindingAdapterPosition) }
    }
}
