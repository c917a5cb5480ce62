/*
 * Covers the home menu: the start state, the built-in app list and its auto-scroll, the header and
 * the December decoration, and the choice of language. It also covers the card-back picker, with
 * its ad and purchase paths, and the intro dialog. MainActivity.purchased is static, so tearDown
 * resets it after every test. The back tests read the choices saved in preferences, and a later
 * start restores them.
 */
package selnolin.tiradadetarot.tarotgitano

import android.app.AlertDialog
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MenuTest {

    @After
    fun tearDown() {
        // Reset because it is static, and the next test's activity would otherwise read it.
        MainActivity.purchased = false
    }

    @Test
    fun startsOnTheHomeMenu() {
        val screen = Screen.start()
        assertEquals(R.id.menuFragment, screen.destination())
        assertEquals("menu", MainActivity.screenName)
        assertTrue(screen.view("sinoButton").isShown)
    }

    @Test
    fun homeShowsTheBuiltInListTheHeaderAndTheDecoration() {
        val screen = Screen.start()
        val apps = screen.view("appsRecycler") as RecyclerView
        // 49 entries, of which two carry this app's own id
        assertEquals(47, apps.adapter!!.itemCount)
        assertEquals(3, (apps.layoutManager as GridLayoutManager).spanCount)
        // A title from the English list, which shows that list is the one in use.
        assertTrue("Original Tarot" in screen.texts())
        assertEquals(View.VISIBLE, screen.view("promoLayout").visibility)
        for (image in listOf("promoImage1", "promoImage2", "headerImage1", "headerImage2")) {
            assertNotNull(image, (screen.view(image) as ImageView).drawable)
        }
        val today = Calendar.getInstance()
        // The test expects the Christmas image from 8 December to the end of the month and at no
        // other date.
        val december = today.get(Calendar.MONTH) == Calendar.DECEMBER && today.get(Calendar.DAY_OF_MONTH) >= 8
        assertEquals(december, screen.views("christmasImage").isNotEmpty())
    }

    @Test
    @Config(qualifiers = "es")
    fun theDeviceLanguageChoosesTheListAndTextsFallBackToEnglish() {
        val screen = Screen.start()
        // The Spanish qualifier picks the Spanish list, whose title differs from the English one.
        assertTrue("Tarot Original" in screen.texts())
        // The English card title is returned, since getLocalizedText falls back to English for
        // this text.
        assertEquals("The Rider", screen.activity.getLocalizedText("card0title"))
    }

    @Test
    fun headerStaysHiddenWithFewerThanTwoHeaderImages() {
        val screen = Screen.start()
        // Changed after the start, so the menu must be rebuilt by leaving and coming back before
        // it reads the shorter list.
        MainActivity.headerImages = MainActivity.headerImages.take(1)
        screen.tap("sectionThreeButton").tap("back")
        assertEquals(R.id.menuFragment, screen.destination())
        // Looked up through the activity, because views() skips any view that is not shown, and a
        // GONE layout would not be found.
        assertEquals(View.GONE, screen.activity.findViewById<View>(R.id.promoLayout).visibility)
    }

    @Test
    fun listAutoScrollsEveryTwoAndAHalfSeconds() {
        val screen = Screen.start()
        val apps = screen.view("appsRecycler") as RecyclerView
        val layout = apps.layoutManager as GridLayoutManager
        assertEquals(0, layout.findFirstVisibleItemPosition())
        // It scrolls on through the nine promoted apps, then wraps to the start
        val firstShown = (1..10).map { screen.idle(2500L); layout.findFirstVisibleItemPosition() }
        assertTrue(firstShown.max() > 0)
        assertEquals(0, firstShown.last())
    }

    @Test
    fun tappingAPromotedAppOpensItsLink() {
        val screen = Screen.start()
        screen.tapItem("appsRecycler", 0)
        val intent = shadowOf(screen.activity).nextStartedActivity
        assertEquals("http://bit.ly/newtarotapp", intent.dataString)
    }

    @Test
    fun pickingAnUnlockedBackSavesItAndShowsItInThePreviews() {
        // The reverse button opens the back picker over the menu, with six backs.
        val screen = Screen.start().tap("reverseButton")
        assertEquals(View.VISIBLE, screen.view("reverseView").visibility)
        assertEquals(6, screen.list("reverseRecycler").itemCount)
        // Back 1 is unlocked, so selecting it stores its id under sel_rev and closes the picker.
        screen.tapItem("reverseRecycler", 1).tap("selectReverse")
        assertEquals("night", screen.activity.getPreference("sel_rev"))
        assertEquals("Night", screen.text("reverseName"))
        assertNotNull((screen.view("mrev1") as ImageView).drawable)
        assertNotNull((screen.view("mrev2") as ImageView).drawable)
        // views() returns only shown views, so an empty list means the picker is hidden.
        assertTrue(screen.views("reverseView").isEmpty())
        // The next start restores it
        assertEquals("Night", Screen.start().text("reverseName"))
    }

    @Test
    fun aLockedBackIsUnlockedByTheInterstitialAd() {
        // Back 3 is locked, so the button offers an ad instead of selecting.
        val screen = Screen.start().tap("reverseButton").tapItem("reverseRecycler", 3)
        assertEquals(screen.activity.getString(R.string.unlock_with_ad), screen.text("selectReverseText"))
        val lock = (screen.view("reverseRecycler") as RecyclerView).findViewHolderForAdapterPosition(3)!!.itemView
            .findViewById<View>(R.id.lock)
        assertEquals(View.VISIBLE, lock.visibility)
        // idle lets the ad load and finish, after which the unlock is stored as "true" under
        // "reverse" followed by the back's id.
        screen.tap("selectReverse").idle()
        assertEquals("true", screen.activity.getPreference("reverseruby"))
        assertEquals(screen.activity.getString(R.string.select_back), screen.text("selectReverseText"))
        // Unlocked, not applied: the second press applies it
        assertEquals(null, screen.activity.getPreference("sel_rev"))
        screen.tap("selectReverse")
        assertEquals("ruby", screen.activity.getPreference("sel_rev"))
    }

    @Test
    fun aRotationWhileTheInterstitialLoadsEndsTheWait() {
        val screen = Screen.start().tap("reverseButton").tapItem("reverseRecycler", 3)
        // performClick is used instead of tap, so no idle runs and the ad is still loading when
        // the activity is recreated.
        screen.view("selectReverse").performClick()
        // Screen wraps the recreated controller, and its idle rethrows any crash left by the wait
        // that was cut off.
        val rotated = Screen(screen.controller.recreate()).idle()
        assertEquals(R.id.menuFragment, rotated.destination())
    }

    @Test
    fun aPurchasedAppAppliesALockedBackAtOnce() {
        // Set before the start, so the first menu already treats back 3 as unlocked.
        MainActivity.purchased = true
        val screen = Screen.start().tap("reverseButton").tapItem("reverseRecycler", 3)
        assertEquals(screen.activity.getString(R.string.select_back), screen.text("selectReverseText"))
        screen.tap("selectReverse")
        assertEquals("ruby", screen.activity.getPreference("sel_rev"))
    }

    @Test
    fun theIntroShowsOnceAtStartUntilTheFirstReading() {
        val screen = Screen.start()
        // After the start, the intro is the latest dialog.
        val intro = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(intro.isShowing)
        intro.dismiss()
        screen.tap("sectionTwoButton").tap("back")
        assertEquals(R.id.menuFragment, screen.destination())
        // No new intro shows on coming back to the menu.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // A full reading: three taps on the deck draw three cards.
        screen.tap("cartaButton").tap("deck").tap("deck").tap("deck")
        // The first reading ends the first run, so later starts skip the intro.
        assertFalse(MainActivity.isFirstRun())
    }
}
