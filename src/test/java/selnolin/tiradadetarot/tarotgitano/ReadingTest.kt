/*
 * Runs whole readings: three deck taps in each category, the result screens of carta, gitano and
 * sino, sharing, rating and the selected-card sheet. The drawn cards live in
 * CardPicker.drawnCards, a shared list that the tests read after each reading. The sino test
 * overwrites that list to force each verdict. Each reading starts a new Screen, but preferences
 * such as the rating carry over into later readings in the same test.
 */
package selnolin.tiradadetarot.tarotgitano

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ReadingTest {

    /**
     * Opens the category's card picker and draws three cards, which ends on that category's result
     * screen.
     */
    private fun reading(category: String): Screen =
        Screen.start().tap("${category}Button").tap("deck").tap("deck").tap("deck")

    private fun title(card: Int) = "card${card}title"

    @Test
    fun eachCategoryDrawsThreeCardsAndOpensItsResult() {
        // Sino has its own result destination, while carta and gitano share Result.
        for ((category, result) in listOf("sino" to R.id.sinoTarotResult, "carta" to R.id.result, "gitano" to R.id.result)) {
            val screen = Screen.start().tap("${category}Button")
            assertEquals(R.id.cardPicker, screen.destination())
            assertEquals(category, MenuFragment.selectedCategory)
            screen.tap("deck").tap("deck")
            // After two taps, two cards are drawn and the picker stays open.
            assertEquals(2, CardPicker.drawnCards.size)
            screen.tap("deck")
            assertEquals(result, screen.destination())
            // The three cards are distinct, and each lies within the 36-card deck.
            assertEquals(3, CardPicker.drawnCards.distinct().size)
            assertTrue(CardPicker.drawnCards.all { it in 0..35 })
        }
    }

    @Test
    fun theDeckShowsTheChosenCardBack() {
        val screen = Screen.start().tap("reverseButton").tapItem("reverseRecycler", 1).tap("selectReverse")
            .tap("cartaButton")
        // The back chosen first (position 1, night) becomes MainActivity.currentCard before the
        // deck shows.
        assertEquals("night", MainActivity.currentCard!!.id)
        assertNotNull((screen.view("deck") as ImageView).drawable)
    }

    @Test
    fun resultShowsTheCardsTitlesAndMeanings() {
        var screen = reading("carta")
        val texts = screen.activity::getLocalizedText
        for (i in 0..2) {
            val card = CardPicker.drawnCards[i]
            assertEquals(texts(title(card)), screen.text("cardTitle${i + 1}"))
            // A carta meaning is looked up by the bare card number.
            assertEquals(texts("$card"), screen.text("cardText${i + 1}"))
            assertNotNull((screen.view("cardImage${i + 1}") as ImageView).drawable)
        }
        screen = reading("gitano")
        val card = CardPicker.drawnCards[0]
        // A gitano meaning is looked up by "card" followed by the number, the same prefix
        // SelectedBottomSheetFragment uses.
        assertEquals(texts("card$card"), screen.text("cardText1"))
        assertEquals(screen.activity.getString(R.string.gipsy_categ), screen.activity.supportActionBar!!.title)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun cardTextsAreFifteenDpAtAnyDensity() {
        // At xhdpi one dp is two pixels, so 15 dp reads as 30 px.
        assertEquals(30f, (reading("carta").view("cardText1") as TextView).textSize)
    }

    @Test
    fun sinoShowsTitlesAndTheVerdictByTheCountRule() {
        val screen = reading("sino")
        val card = CardPicker.drawnCards[2]
        assertEquals(screen.activity.getLocalizedText(title(card)), screen.text("cardTitle3"))
        assertNotNull((screen.view("animatedBackground") as LottieAnimationView).composition)
        val navController = androidx.navigation.Navigation.findNavController(screen.activity, R.id.navHost)
        // Three fixed hands: 0, 4, 5 expects sinotarot39, and both of the others expect the
        // general sinoTarot text.
        for ((cards, verdict) in listOf(listOf(0, 4, 5) to R.string.sinotarot39, listOf(4, 6, 8) to R.string.sinoTarot,
            listOf(2, 6, 8) to R.string.sinoTarot)) {
            // The list is replaced in place, because the result screen reads this same shared
            // list.
            CardPicker.drawnCards.apply { clear(); addAll(cards) }
            navController.navigate(R.id.sinoTarotResult)
            screen.idle()
            assertEquals(screen.activity.getString(verdict), screen.text("resultText"))
        }
    }

    @Test
    fun sharingSendsTheCardTitles() {
        val screen = reading("carta").tap("shareButton")
        val chooser = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent as EXTRA_INTENT, and its text must hold every drawn
        // card's title and the store link.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        for (card in CardPicker.drawnCards) assertTrue(text.contains(screen.activity.getLocalizedText(title(card))))
        assertTrue(text.contains("details?id=selnolin.tiradadetarot.tarotgitano"))

        val sino = reading("sino").tap("shareButton")
        val sent = shadowOf(sino.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Sino's share text is checked only for the first drawn card's title.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(sino.activity.getLocalizedText(title(CardPicker.drawnCards[0]))))
    }

    @Test
    fun ratingFiveOpensTheStoreAndTheBlockStaysHiddenLater() {
        var screen = reading("carta").tap("star5")
        // Choosing five stars shows the send button.
        assertEquals(View.VISIBLE, screen.view("sendRatingButton").visibility)
        screen.tap("sendRatingButton")
        // Sending five stars opens the app's store page through the market scheme.
        assertEquals("market://details?id=selnolin.tiradadetarot.tarotgitano",
            shadowOf(screen.activity).nextStartedActivity.dataString)
        assertEquals(screen.activity.getString(R.string.thanks2), screen.text("rateMessage"))
        screen = reading("carta")
        // Once rated, the next reading shows no rating block.
        assertTrue(screen.views("rateContainer").isEmpty())
    }

    @Test
    fun ratingFiveWithoutAStoreIsStillSaved() {
        // With checkActivities on, starting an intent that nothing resolves throws, as when no
        // store is installed; the rating must still be saved and thanked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val screen = reading("carta").tap("star5").tap("sendRatingButton")
        // The rating is stored as the float 1 under "rated".
        assertEquals(1f, screen.activity.getFloatPreference("rated"))
        assertEquals(screen.activity.getString(R.string.thanks2), screen.text("rateMessage"))
    }

    @Test
    fun ratingTwoOnlyHidesTheBlock() {
        // The last star tapped wins: 2 replaces 5, so sending opens nothing and only hides the
        // block.
        val screen = reading("carta").tap("star5").tap("star2").tap("sendRatingButton")
        assertNull(shadowOf(screen.activity).nextStartedActivity)
        assertTrue(screen.views("starsLayout").isEmpty())
        assertEquals(1f, screen.activity.getFloatPreference("rated"))
    }

    @Test
    fun theSelectedCardSheetShowsTheDrawnCardsFromBothResults() {
        for (category in listOf("carta", "sino")) {
            // From either result screen the sheet lists the drawn cards in draw order, since no
            // catalogue tap has set the flag.
            val screen = reading(category).tap("bottomSheetButton")
            assertEquals(R.id.selectedBottomSheetFragment, screen.destination())
            val shown = screen.views("title").map { (it as TextView).text.toString() }
            assertEquals(CardPicker.drawnCards.map { screen.activity.getLocalizedText(title(it)) }, shown)
        }
    }
}
