/*
 * Checks BlurHelper and ImageEffects on small bitmaps built from pixel arrays, reading the pixels
 * back along the first row.
 */
package selnolin.tiradadetarot.tarotgitano

import android.graphics.Bitmap
import effects.BlurHelper
import effects.ImageEffects
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EffectsTest {

    private val black = 0xFF000000.toInt()
    private val white = 0xFFFFFFFF.toInt()

    /**
     * Builds a bitmap one pixel high, with the given colours from left to right.
     */
    private fun row(vararg colors: Int) = Bitmap.createBitmap(colors, colors.size, 1, Bitmap.Config.ARGB_8888)

    private fun pixels(bitmap: Bitmap) = (0 until bitmap.width).map { bitmap.getPixel(it, 0) }

    @Test
    fun blurAveragesEachPixelWithItsNeighbours() {
        // With radius 1, each of the three middle pixels averages three pixels, one of them white:
        // 255 / 3 = 85, which is 0x55 per channel. The end pixels have only black neighbours and
        // stay black.
        val blurred = BlurHelper.blur(null, row(black, black, white, black, black), 1f, 0f)
        val grey = 0xFF555555.toInt()
        assertEquals(listOf(black, grey, grey, grey, black), pixels(blurred))
    }

    @Test
    fun blurShrinksByTheDownscale() {
        val square = Bitmap.createBitmap(IntArray(64) { white }, 8, 8, Bitmap.Config.ARGB_8888)
        val blurred = BlurHelper.blur(null, square, 2f, 0.75f)
        // Each 8-pixel side comes out as 2, a quarter of its length.
        assertEquals(listOf(2, 2), listOf(blurred.width, blurred.height))
    }

    @Test
    fun transformBrightensAndKeepsAlpha() {
        val bright = ImageEffects.transform(null, row(black, white, 0x80000000.toInt()), 1f)
        // Black is raised to 0x4C per channel and white stays white. The half-transparent pixel
        // keeps its alpha of 0x80 while its colour is raised like black.
        assertEquals(listOf(0xFF4C4C4C.toInt(), white, 0x804C4C4C.toInt()), pixels(bright))
    }
}
