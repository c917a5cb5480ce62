package effects

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.util.concurrent.FutureTask

/** An overlay whose background is a blurred copy of what the activity shows under it. */
class BlurView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Called from a worker thread: the screen is captured on the UI thread, blurred here with
     * BlurHelper.blur, and set as [view]'s background on the UI thread.
     */
    fun setupBlur(activity: Activity, view: View, radius: Float, scale: Float) {
        val capture = FutureTask {
            val root = activity.window.decorView
            Bitmap.createBitmap(maxOf(1, root.width), maxOf(1, root.height), Bitmap.Config.ARGB_8888)
                .also { root.draw(Canvas(it)) }
        }
        view.post(capture)
        val blurred = BlurHelper.blur(activity, capture.get(), radius, scale)
        view.post { view.background = BitmapDrawable(view.resources, blurred) }
    }
}
