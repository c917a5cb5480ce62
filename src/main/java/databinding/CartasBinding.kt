/*
 * Inflates the cartas layout and looks up its one view, cardsGrid, in the constructor; a layout
 * without that id makes construction throw, because the property's type is not nullable.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import selnolin.tiradadetarot.tarotgitano.R

/** View binding of res/layout/cartas.xml: the views that the screen uses. */
class CartasBinding private constructor(val root: View) {
    val cardsGrid: RecyclerView = root.findViewById(R.id.cardsGrid)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CartasBinding(inflater.inflate(R.layout.cartas, parent, attachToParent))
    }
}
