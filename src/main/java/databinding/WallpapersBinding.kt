/*
 * Inflates the wallpapers layout and looks up its 21 views in the constructor; a missing id or a
 * view of another class makes construction throw. The fields cover the category list, the
 * wallpaper grid, the carousel with its unlock control, and a blurred panel with two previews,
 * crop and blur toggles and three buttons.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jackandphantom.carouselrecyclerview.CarouselRecyclerview
import effects.BlurView
import selnolin.tiradadetarot.tarotgitano.R

/** View binding of res/layout/wallpapers.xml: the views that the screen uses. */
class WallpapersBinding private constructor(val root: View) {
    val backgroundImage: ImageView = root.findViewById(R.id.backgroundImage)
    val categoriesRecycler: RecyclerView = root.findViewById(R.id.categoriesRecycler)
    val gridContainer: FrameLayout = root.findViewById(R.id.gridContainer)
    val wallpapersRecycler: RecyclerView = root.findViewById(R.id.wallpapersRecycler)
    val carouselContainer: LinearLayout = root.findViewById(R.id.carouselContainer)
    /**
     * Typed as the carousel library's view, which CarouselWallpaperAdapter takes for its
     * smoothScrollToPosition calls.
     */
    val carouselRecyclerview: CarouselRecyclerview = root.findViewById(R.id.carouselRecyclerview)
    /**
     * unlockButton, cropToggle and blurToggle are LinearLayouts, not Buttons, so any tap handling
     * has to be set on the layout itself.
     */
    val unlockButton: LinearLayout = root.findViewById(R.id.unlockButton)
    val unlockIcon: ImageView = root.findViewById(R.id.unlockIcon)
    val unlockText: TextView = root.findViewById(R.id.unlockText)
    /**
     * A BlurView, so setupBlur can fill its background with the blurred screen.
     */
    val wallpaperpan: BlurView = root.findViewById(R.id.wallpaperpan)
    val panelContent: LinearLayout = root.findViewById(R.id.panelContent)
    val firstPreview: ImageView = root.findViewById(R.id.firstPreview)
    val secondPreview: ImageView = root.findViewById(R.id.secondPreview)
    val cropToggle: LinearLayout = root.findViewById(R.id.cropToggle)
    val cropToggleIcon: ImageView = root.findViewById(R.id.cropToggleIcon)
    val blurToggle: LinearLayout = root.findViewById(R.id.blurToggle)
    val blurToggleIcon: ImageView = root.findViewById(R.id.blurToggleIcon)
    val downloadButton: Button = root.findViewById(R.id.downloadButton)
    val setWallpaperButton: Button = root.findViewById(R.id.setWallpaperButton)
    val closeButton: Button = root.findViewById(R.id.closeButton)
    val loadingOverlay: FrameLayout = root.findViewById(R.id.loadingOverlay)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            WallpapersBinding(inflater.inflate(R.layout.wallpapers, parent, attachToParent))
    }
}
