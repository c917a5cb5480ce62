/*
 * Inflates the result layout and looks up its 22 views in the constructor. Each property's
 * declared type fixes the cast that findViewById makes, so the layout must give every id a view of
 * that class or a subclass, or construction throws.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import selnolin.tiradadetarot.tarotgitano.R

/** View binding of res/layout/result.xml: the views that the screen uses. */
class ResultBinding private constructor(val root: View) {
    val scrollView: ScrollView = root.findViewById(R.id.scrollView)
    /**
     * The card views come in numbered triples of image, title and text, one triple for each of the
     * three positions.
     */
    val cardImage1: ImageView = root.findViewById(R.id.cardImage1)
    val cardTitle1: TextView = root.findViewById(R.id.cardTitle1)
    val cardText1: TextView = root.findViewById(R.id.cardText1)
    val cardImage2: ImageView = root.findViewById(R.id.cardImage2)
    val cardTitle2: TextView = root.findViewById(R.id.cardTitle2)
    val cardText2: TextView = root.findViewById(R.id.cardText2)
    val cardImage3: ImageView = root.findViewById(R.id.cardImage3)
    val cardTitle3: TextView = root.findViewById(R.id.cardTitle3)
    val cardText3: TextView = root.findViewById(R.id.cardText3)
    val shareButton: Button = root.findViewById(R.id.shareButton)
    val bottomSheetButton: Button = root.findViewById(R.id.bottomSheetButton)
    val rateContainer: LinearLayout = root.findViewById(R.id.rateContainer)
    val rateMessage: TextView = root.findViewById(R.id.rateMessage)
    val starsLayout: LinearLayout = root.findViewById(R.id.starsLayout)
    /**
     * The five stars are separate ImageButton properties with no list grouping them, so code that
     * handles all five must name each one.
     */
    val star1: ImageButton = root.findViewById(R.id.star1)
    val star2: ImageButton = root.findViewById(R.id.star2)
    val star3: ImageButton = root.findViewById(R.id.star3)
    val star4: ImageButton = root.findViewById(R.id.star4)
    val star5: ImageButton = root.findViewById(R.id.star5)
    val rateHint: TextView = root.findViewById(R.id.rateHint)
    val sendRatingButton: Button = root.findViewById(R.id.sendRatingButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ResultBinding(inflater.inflate(R.layout.result, parent, attachToParent))
    }
}
