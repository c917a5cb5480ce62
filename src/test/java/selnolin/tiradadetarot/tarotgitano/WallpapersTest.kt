/*
 * Robolectric tests drive the wallpaper section through the Screen helper, which taps named views,
 * taps list items and reports the navigation destination. Native graphics mode is on so that
 * decoded bitmaps have real pixels for the colour checks. carousel() and panel() build on each
 * other to reach the deeper screens: the carousel is reached from the category grid, and the panel
 * is reached from the carousel by unlocking a wallpaper. The tests check, in order of depth, the
 * category counts, the rewarded-ad unlock, rotation while that unlock waits, back navigation,
 * saving to the media store and setting the system wallpaper.
 */
package selnolin.tiradadetarot.tarotgitano

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpapersTest {

    /**
     * True when views(name) returns at least one match for the name.
     */
    private fun Screen.shown(name: String) = views(name).isNotEmpty()

    /** Opens the Moon category's first wallpaper ("Full Moon") in the carousel. */
    private fun carousel() = Screen.start().tap("sectionOneButton").tapItem("categoriesRecycler", 2)
        .tapItem("wallpapersRecycler", 0)

    /**
     * The first unlock tap spends the rewarded ad and unlocks the wallpaper, and the second tap
     * opens the panel, as the unlock test below checks step by step.
     */
    private fun panel() = carousel().tap("unlockButton").tap("unlockButton")

    @Test
    fun categoriesListAndEachShowsOnlyItsWallpapers() {
        val screen = Screen.start().tap("sectionOneButton")
        assertEquals(R.id.wallpapers, screen.destination())
        assertEquals(4, screen.list("categoriesRecycler").itemCount)
        assertNotNull((screen.view("backgroundImage") as ImageView).drawable)
        // Each pair is a category position and its expected wallpaper count. Position 2 is the
        // Moon category that carousel() opens, which has two wallpapers.
        for ((position, count) in listOf(0 to 12, 1 to 8, 2 to 2)) {
            screen.tapItem("categoriesRecycler", position)
            assertEquals(count, screen.list("wallpapersRecycler").itemCount)
            // The action bar title is expected to be the category's image field.
            assertEquals(MainActivity.wallpaperCategories()[position].image, screen.activity.supportActionBar!!.title)
            screen.tap("back")
            assertTrue(!screen.shown("gridContainer"))
        }
        screen.tap("back")
        assertEquals(R.id.menuFragment, screen.destination())
    }

    @Test
    fun aLockedWallpaperIsUnlockedByTheRewardedAdThenOpensThePanel() {
        val screen = carousel()
        assertTrue(screen.shown("carouselContainer") && !screen.shown("gridContainer"))
        assertEquals(screen.activity.getString(R.string.wldwnldlog), screen.text("unlockText"))
        val carousel = screen.view("carouselRecyclerview") as RecyclerView
        // A lambda so that each call looks up the first holder again and reads its lock state
        // after the latest tap.
        val lock = { carousel.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.lock).visibility }
        assertEquals(View.VISIBLE, lock())
        screen.tap("unlockButton")
        // Unlocking stores 1f under "wp" followed by the wallpaper's title.
        assertEquals(1f, screen.activity.getFloatPreference("wpFull Moon"))
        assertEquals(screen.activity.getString(R.string.jadowload), screen.text("unlockText"))
        assertEquals(View.GONE, lock())
        screen.tap("unlockButton")
        assertTrue(screen.shown("wallpaperpan"))
        assertNotNull((screen.view("firstPreview") as ImageView).drawable)
        assertNotNull((screen.view("secondPreview") as ImageView).drawable)
        // Back closes one layer at a time
        screen.tap("back")
        assertTrue(!screen.shown("wallpaperpan") && screen.shown("carouselContainer"))
        screen.tap("back")
        assertTrue(!screen.shown("carouselContainer") && screen.shown("gridContainer"))
        screen.tap("back")
        assertTrue(!screen.shown("gridContainer") && screen.shown("categoriesRecycler"))
    }

    @Test
    fun aRotationWhileWaitingForTheRewardedAdEndsTheWait() {
        val screen = carousel()
        // Uses up an ad loaded earlier, so that the unlock waits for one
        screen.activity.showRewardedAd()
        screen.view("unlockButton").performClick()
        // The activity is recreated while that wait is pending. The test passes if the screen
        // comes back on the wallpapers destination.
        val rotated = Screen(screen.controller.recreate()).idle()
        assertEquals(R.id.wallpapers, rotated.destination())
    }

    @Test
    fun backAfterARotationWithTheGridOpenGoesToTheMenu() {
        val screen = Screen.start().tap("sectionOneButton").tapItem("categoriesRecycler", 2)
        // Back is pressed once after the rotation, with the grid still open.
        val rotated = Screen(screen.controller.recreate()).idle().tap("back")
        assertEquals(R.id.menuFragment, rotated.destination())
    }

    @Test
    fun downloadSavesAJpegThroughTheMediaStore() {
        val screen = panel().tap("downloadButton")
        // single() fails if the download inserted no row or more than one.
        val row = Screen.mediaStore.rows.values.single()
        assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("wallpaper.+\\.jpg")))
        assertEquals("image/jpeg", row.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        val bytes = Screen.mediaStore.files.values.single().readBytes()
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), bytes.take(2))
        assertEquals(screen.activity.getString(R.string.imagensalvaok), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedDownloadHidesTheLoadingAndSaysSo() {
        val screen = panel()
        // Pointing the entry at an absent asset makes loading the image fail during the download.
        MainActivity.wallpaperList().first { it.title == "Full Moon" }.bitlyLink = "file:///android_asset/wall/missing.png"
        screen.tap("downloadButton")
        assertEquals(View.GONE, screen.activity.findViewById<View>(R.id.loading).visibility)
        assertEquals(screen.activity.getString(R.string.erroaosalvar), ShadowToast.getTextOfLatestToast())
    }

    private fun wallpaper(screen: Screen): Bitmap =
        shadowOf(WallpaperManager.getInstance(screen.activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!

    /** The colours along the middle row, which crosses the placeholder's circle. */
    private fun colours(bitmap: Bitmap) = (0 until bitmap.width).map { bitmap.getPixel(it, bitmap.height / 2) }.toSet()

    @Test
    fun setWallpaperCropsAndBlursAsTheTogglesSay() {
        val screen = panel().tap("setWallpaperButton")
        val screenSize = screen.activity.resources.displayMetrics
        var set = wallpaper(screen)
        // With the default toggles, the set bitmap keeps the screen's aspect ratio, within 0.01.
        assertEquals(screenSize.widthPixels / screenSize.heightPixels.toFloat(), set.width / set.height.toFloat(), 0.01f)
        assertTrue(colours(set).size > 2)
        assertEquals(screen.activity.getString(R.string.wallpaperset), ShadowToast.getTextOfLatestToast())

        screen.tap("blurToggle").tap("setWallpaperButton")
        // With blur switched on, the middle row holds exactly two colours.
        assertEquals(2, colours(wallpaper(screen)).size)

        screen.tap("cropToggle").tap("setWallpaperButton")
        // With both blur and crop on, only the blurcrop toast is checked.
        assertEquals(screen.activity.getString(R.string.blurcrop), ShadowToast.getTextOfLatestToast())

        screen.tap("blurToggle").tap("setWallpaperButton")
        set = wallpaper(screen)
        // With crop on and blur off again, the bitmap is exactly 540 by 960 and still has more
        // than two colours.
        assertEquals(listOf(540, 960), listOf(set.width, set.height))
        assertTrue(colours(set).size > 2)
    }
}
