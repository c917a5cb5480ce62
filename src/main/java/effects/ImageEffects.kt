/*
 * Brightens a bitmap in one pass over an int array of its pixels and returns a new ARGB_8888
 * bitmap, leaving the source unchanged.
 */
package effects

import android.content.Context
import android.graphics.Bitmap

object ImageEffects {

    /** Returns a brightened copy of [bitmap]: each colour channel moves [amount] × 30 % of the way to white. */
    fun transform(context: Context?, bitmap: Bitmap, amount: Float): Bitmap {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (i in pixels.indices) {
            var color = pixels[i] and -0x1000000
            for (shift in intArrayOf(0, 8, 16)) {
                val channel = pixels[i] shr shift and 255
                // With amount 1, a channel of 100 becomes 100 + 155 × 0.3 = 146.5, truncated to
                // 146. The cap stops amounts above about 3.33 from spilling into the next byte.
                color = color or ((channel + (255 - channel) * amount * 0.3f).toInt().coerceAtMost(255) shl shift)
            }
            pixels[i] = color
        }
        return Bitmap.createBitmap(pixels, bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    }
}
