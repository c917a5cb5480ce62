package adapters

import android.content.Context
import android.view.View
import selnolin.tiradadetarot.tarotgitano.MainActivity
import selnolin.tiradadetarot.tarotgitano.R

/** The card-back designs of the chooser, the pending pick marked and the locked ones with the lock. */
class CardsAdapter(context: Context, activity: MainActivity, cards: List<MainActivity.CardBack>) :
    ItemAdapter<MainActivity.CardBack>(context, activity, cards) {

    override fun Holder.bind(item: MainActivity.CardBack) {
        if (item.id == "") {
            image.setImageResource(R.drawable.reverso)
            title.setText(R.string.default_back)
        } else {
            activity.loadImageInto(item.image!!, image)
            title.text = item.name
        }
        itemView.setBackgroundResource(if (item.id == MainActivity.selectedCard.id) R.color.picked else 0)
        // The same unlock rule as MenuFragment.showCardInfo
        val locked = activity.getPreference("reverse" + item.id).isNullOrEmpty() &&
            !(item.type == 1 || item.type == 2 || MainActivity.purchased || item.id == "")
        lock.visibility = if (locked) View.VISIBLE else View.GONE
        itemView.setOnClickListener { MainActivity.onCardPicked?.invoke(item) }
    }
}
