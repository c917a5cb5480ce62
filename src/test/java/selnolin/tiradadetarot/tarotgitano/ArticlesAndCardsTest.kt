/*
 * Walks through the articles section and the card catalogue as a user would. The articles test
 * checks the banner and the three headers from MainActivity.headerImages. It also checks that
 * tapping a header starts an activity with that header's link. The catalogue test taps card 5 and
 * checks that the sheet shows only that card's title and meaning. It then checks that the flag set
 * by a catalogue tap has been cleared.
 */
package selnolin.tiradadetarot.tarotgitano

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticlesAndCardsTest {

    @Test
    fun articlesShowTheBannerAndTheHeadersAndOpenOne() {
        val screen = Screen.start().tap("sectionTwoButton")
        assertEquals(R.id.articles, screen.destination())
        assertEquals(screen.activity.getString(R.string.app_name), screen.text("titleText"))
        assertEquals(View.GONE, screen.activity.findViewById<View>(R.id.hiddenView).visibility)
        assertNotNull((screen.view("headerImageView") as ImageView).drawable)
        assertEquals(3, screen.list("articlesList").itemCount)
        assertEquals(MainActivity.headerImages[0].title, screen.text("title"))
        screen.tapItem("articlesList", 1)
        // nextStartedActivity returns the intent the tap started without launching anything.
        assertEquals(MainActivity.headerImages[1].bitlyLink, shadowOf(screen.activity).nextStartedActivity.dataString)
    }

    @Test
    fun theCatalogueShowsTheCardsAndTheTappedOneInTheSheet() {
        val screen = Screen.start().tap("sectionThreeButton")
        val grid = screen.view("cardsGrid") as RecyclerView
        assertEquals(36, grid.adapter!!.itemCount)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        val texts = screen.activity::getLocalizedText
        assertEquals(texts("card0title"), screen.views("title").map { (it as TextView).text.toString() }.first())
        // Scrolled first, because tapItem uses findViewHolderForAdapterPosition, which finds only
        // rows that have been laid out.
        grid.scrollToPosition(5)
        screen.idle().tapItem("cardsGrid", 5)
        assertEquals(R.id.selectedBottomSheetFragment, screen.destination())
        // The sheet has its own dialog window, so its root is the last of the roots, and its views
        // are told apart from the grid's by that root.
        val sheet = screen.roots().last()
        val titles = screen.views("title").filter { it.rootView == sheet }.map { (it as TextView).text.toString() }
        assertEquals(listOf(texts("card5title")), titles)
        // The meaning is looked up by the bare number, because SelectedBottomSheetFragment adds
        // the "card" prefix only when the category is gitano.
        assertEquals(texts("5"), screen.views("text").single { it.rootView == sheet }.let { (it as TextView).text.toString() })
        // Its flag is used up: the sheet after a reading shows the drawn cards again
        assertEquals(false, cartas.isCardFlagSet())
    }
}
