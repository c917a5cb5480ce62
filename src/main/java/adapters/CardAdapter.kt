/*
 * Binds each card number to its image and title by name: card 5 uses the drawable carta5 and the
 * text key card5title. A tap stores the number and a true flag on cartas before navigating, so
 * both are in place when the selected-card sheet opens.
 */
package adapters

import android.content.Context
import android.view.View
import androidx.navigation.Navigation
import selnolin.tiradadetarot.tarotgitano.MainActivity
import selnolin.tiradadetarot.tarotgitano.R
import selnolin.tiradadetarot.tarotgitano.cartas

/** The card catalogue: each card's image and title; a tap opens the selected-card sheet for it. */
class CardAdapter(context: Context, activity: MainActivity, cards: ArrayList<Int>, private val view: View) :
    ItemAdapter<Int>(context, activity, cards) {

    override fun Holder.bind(item: Int) {
        image.setImageResource(drawableId("carta$item"))
        title.text = activity.getLocalizedText("card${item}title")
        itemView.setOnClickListener {
            cartas.setCardIndex(item)
            cartas.setCardFlag(true)
            Navigation.findNavController(view).navigate(R.id.action_result_to_selectedBottomSheetFragment)
        }
    }
}
