/*
 * Checks how the home menu's app list follows the replies of StandInServer. A reply that parses
 * replaces the built-in list. A malformed reply or no server leaves the built-in list. A fetch cut
 * short by closing the app is done again at the next start. The reply is cached for the whole
 * process, so it is cleared before and after each test to keep one test's fetch from reaching the
 * next. The last two tests count how often a wallpaper title is logged, and check that the saved
 * log survives leaving the wallpaper screens while the answer is held back.
 */
package selnolin.tiradadetarot.tarotgitano

import android.widget.TextView
import java.util.concurrent.CountDownLatch
import network.HttpPostRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class AppsServerTest {

    /**
     * Null when a test runs with no server at all; stopServer then has nothing to stop.
     */
    private var server: StandInServer? = null

    /** The fetched list is cached for the life of the process; each test starts without it. */
    @Before
    fun clearCache() {
        // The field is private, so it is reached by reflection; setting it with null as the
        // receiver works only because it is static.
        MenuFragment::class.java.getDeclaredField("cachedAppsJson").apply { isAccessible = true }.set(null, "")
    }

    @After
    fun stopServer() {
        server?.stop()
        // Cleared again afterwards, so a list fetched by this test's last screen is not seen by
        // any later test in the same process.
        clearCache()
    }

    /**
     * Counts the adapter's entries, not the rows on screen, so entries scrolled out of view still
     * count.
     */
    private fun Screen.apps() = list("appsRecycler").itemCount

    /**
     * Going to the catalogue and back builds the menu again, and that is when a new fetch can
     * start.
     */
    private fun Screen.reopenMenu() = tap("sectionThreeButton").tap("back")

    @Test
    fun aReplyThatParsesReplacesTheList() {
        server = StandInServer()
        val screen = Screen.start()
        // The stand-in's four English apps, less this app's own
        assertEquals(3, screen.apps())
        // The first shown title comes from the reply, so the built-in list is no longer shown.
        assertEquals("Moon Oracle", (screen.views("title").first() as TextView).text)
    }

    @Test
    fun aMalformedReplyKeepsTheBuiltInListAndIsNotFetchedAgain() {
        // The English reply breaks off in the middle of an object, so it cannot parse.
        server = StandInServer(mapOf("en" to "[{\"title\":"))
        val screen = Screen.start()
        // 47 is the count of the built-in list, the same count MenuTest checks.
        assertEquals(47, screen.apps())
        server!!.stop()
        // A working server takes the old one's place, yet the reopened menu still shows 47: after
        // a failed parse, the list is not fetched again.
        server = StandInServer()
        assertEquals(47, screen.reopenMenu().apps())
    }

    @Test
    fun withoutTheServerTheBuiltInListStaysAndALaterMenuTriesAgain() {
        // No server was started, so the fetch fails and the built-in list stays.
        val screen = Screen.start()
        assertEquals(47, screen.apps())
        server = StandInServer()
        // The rebuilt menu fetches again and now gets the three apps.
        assertEquals(3, screen.reopenMenu().apps())
    }

    @Test
    fun closingTheAppWhileTheListIsFetchedLeavesItToTheNextStart() {
        val answer = CountDownLatch(1)
        // Each lookup in the catalogue blocks until the latch opens, which holds the reply back
        // while the app closes.
        server = StandInServer(object : Map<String, String> by StandInServer.CATALOGUE {
            override fun get(key: String) = StandInServer.CATALOGUE[key].also { answer.await() }
        })
        // The activity is paused, stopped and destroyed while its fetch is still waiting.
        Screen.start().apply { controller.pause().stop().destroy() }
        answer.countDown()
        // Screen.idle rethrows any crash from another thread, so this start also shows that the
        // interrupted fetch ended without one.
        assertEquals(3, Screen.start().apps())
    }

    @Test
    fun aRequestWithoutAConnectionIsNotConnectedAndDoesNotThrow() {
        // The request is built but never connected, so the address is never reached.
        val request = HttpPostRequest("https://apps.example/wicca/getApps.php", "POST", arrayOf("lang"), arrayOf("en"))
        assertFalse(request.isConnected)
        assertFalse(request.hasResponse)
        assertFalse(request.isSuccess())
        assertNull(request.responseText)
    }

    @Test
    fun aWallpaperPanelOpenedTwiceLogsItsTitleOnce() {
        server = StandInServer()
        // Category 2, then its first wallpaper, opens the panel whose unlock logs the title.
        val screen = Screen.start().tap("sectionOneButton").tapItem("categoriesRecycler", 2).tapItem("wallpapersRecycler", 0)
            .tap("unlockButton").tap("unlockButton").tap("closeButton").tap("unlockButton")
        // Two unlock taps, a close and a third unlock still add up to a single log of Full Moon.
        assertEquals(mapOf("Full Moon" to 1), server!!.logCounts)
        // The logged title is remembered as the float 1 under "logwallpaper" followed by the
        // title.
        assertEquals(1f, screen.activity.getFloatPreference("logwallpaperFull Moon"))
    }

    @Test
    fun aLogAnsweredAfterLeavingTheWallpapersIsStillSaved() {
        server = StandInServer()
        val screen = Screen.start().tap("sectionOneButton").tapItem("categoriesRecycler", 2).tapItem("wallpapersRecycler", 0)
            .tap("unlockButton")
        // While the test holds logCounts, the stand-in can't answer the log
        synchronized(server!!.logCounts) {
            // Four backs reach the menu while the answer to the log is still held.
            screen.tap("unlockButton").tap("back").tap("back").tap("back").tap("back")
            assertEquals(R.id.menuFragment, screen.destination())
        }
        // Leaving the synchronized block lets the answer through, and idle runs the looper until
        // the save is made, though the wallpaper screens are gone.
        assertEquals(1f, screen.idle().activity.getFloatPreference("logwallpaperFull Moon"))
    }
}
