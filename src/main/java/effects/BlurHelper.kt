package effects

import android.content.Context
import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.roundToInt

object BlurHelper {

    /**
     * Returns a blurred copy of [bitmap]: first shrunk by [downscale] (0 keeps its size, 0.75 keeps
     * a quarter of each side), then box-blurred [radius] pixels each way.
     */
    fun blur(context: Context?, bitmap: Bitmap, radius: Float, downscale: Float): Bitmap {
        val width = max(1, (bitmap.width * (1 - downscale)).roundToInt())
        val height = max(1, (bitmap.height * (1 - downscale)).roundToInt())
        val source = if (width == bitmap.width && height == bitmap.height) bitmap
        else Bitmap.createScaledBitmap(bitmap, width, height, true)
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val reach = max(1, radius.roundToInt())
        val blurred = pass(pass(pixels, width, height, reach, 1, 0), width, height, reach, 0, 1)
        return Bitmap.createBitmap(blurred, width, height, Bitmap.Config.ARGB_8888)
    }

    /** Averages each pixel with its neighbours up to [reach] away along (dx, dy), channel by channel. */
    private fun pass(pixels: IntArray, width: Int, height: Int, reach: Int, dx: Int, dy: Int): IntArray {
        val out = IntArray(pixels.size)
        for (y in 0 until height) for (x in 0 until width) {
            val sums = IntArray(4)
            var count = 0
            for (d in -reach..reach) {
                val nx = x + d * dx
                val ny = y + d * dy
                if (nx !in 0 until width || ny !in 0 until height) continue
                val color = pixels[ny * width + nx]
                for (c in 0..3) sums[c] += color ushr (c * 8) and 255
                count++
            }
            out[y * width + x] = (0..3).sumOf { (sums[it] / count) shl (it * 8) }
        }
        return out
    }
}
