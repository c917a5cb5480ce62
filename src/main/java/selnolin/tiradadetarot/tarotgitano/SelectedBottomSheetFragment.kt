package selnolin.tiradadetarot.tarotgitano

import adapters.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows the selected cards with image, title and meaning: the card tapped in the catalogue when
 * cartas has set its flag, else the cards of the last reading.
 */
class SelectedBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.selected_bottom_sheet, container, false)
        val list = view.findViewById<LinearLayout>(R.id.selectedCards)
        val cards = if (cartas.isCardFlagSet()) listOf(cartas.getCardIndex()) else CardPicker.drawnCards
        cartas.setCardFlag(false)
        // The gitano reading has its own meanings, as in Result
        val prefix = if (MenuFragment.selectedCategory == "gitano") "card" else ""
        val mainActivity = activity as MainActivity
        for (card in cards) {
            val row = ItemAdapter.Holder(inflater.inflate(R.layout.item, list, false))
            row.image.setImageResource(resources.getIdentifier("carta$card", "drawable", mainActivity.packageName))
            row.title.text = mainActivity.getLocalizedText("card${card}title")
            row.text.text = mainActivity.getLocalizedText(prefix + card)
            row.text.visibility = View.VISIBLE
            list.addView(row.itemView)
        }
        return view
    }
}
