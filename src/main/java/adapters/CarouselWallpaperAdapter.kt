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
    items: ArrayList<MenuFragment.AppInfo>,
    private val carousel: CarouselRecyclerview
) : ItemAdapter<MenuFragment.AppInfo>(context, activity, items) {

    /** Each wallpaper stands as a fixed-size card, so that the carousel shows its neighbours too. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = super.onCreateViewHolder(parent, viewType).apply {
        val density = context.resources.displayMetrics.density
        itemView.layoutParams.width = (160 * density).toInt()
        image.layoutParams.height = (260 * density).toInt()
    }

    override fun Holder.bind(item: MenuFragment.AppInfo) {
        Glide.with(context).load(item.image).into(image)
        title.text = item.title
        // The same rule as wallpapers.updateWallpaperButtons
        val unlocked = activity.getFloatPreference("wp" + item.title) != -1f || MainActivity.isPremium()
        lock.visibility = if (unlocked) View.GONE else View.VISIBLE
        itemView.setOnClickListener { carousel.smoothScrollToPosition(bindingAdapterPosition) }
    }
}
