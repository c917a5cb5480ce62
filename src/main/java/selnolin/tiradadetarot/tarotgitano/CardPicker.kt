package selnolin.tiradadetarot.tarotgitano

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

/**
 * The card-drawing screen: the face-down deck shows the chosen card back, and each tap draws one
 * card not drawn yet. The third opens the result for MenuFragment.selectedCategory.
 */
class CardPicker : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.card_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        drawnCards.clear()
        val deck = view.findViewById<ImageView>(R.id.deck)
        val back = MainActivity.currentCard
        if (back == null || back.id == "") {
            deck.setImageResource(R.drawable.reverso)
        } else {
            (activity as MainActivity).loadImageInto(back.image!!, deck)
        }
        deck.setOnClickListener { drawCard() }
    }

    private fun drawCard() {
        if (drawnCards.size == 3) return
        drawnCards.add(((0..35) - drawnCards.toSet()).random())
        if (drawnCards.size == 3) {
            val result = if (MenuFragment.selectedCategory == "sino") R.id.sinoTarotResult else R.id.result
            NavHostFragment.findNavController(this)
                .navigate(result, null, NavOptions.Builder().setPopUpTo(R.id.cardPicker, true).build())
        }
    }

    companion object {
        /** The cards of the last reading, 0 to 35, in the order drawn. */
        val drawnCards = ArrayList<Int>()
    }
}
