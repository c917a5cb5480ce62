/*
 * Inflates the sino_tarot_result layout and looks up its ten views in the constructor, where a
 * missing id or a view of the wrong class throws. Like ResultBinding it has three numbered card
 * slots, but each holds only an image and a title, with one shared resultText.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import selnolin.tiradadetarot.tarotgitano.R

/** View binding of res/layout/sino_tarot_result.xml: the views that the screen uses. */
class SinoTarotResultBinding private constructor(val root: View) {
    /**
     * Declared as the Lottie view, so the layout's view under this id must be one.
     */
    val animatedBackground: LottieAnimationView = root.findViewById(R.id.animatedBackground)
    val cardImage1: ImageView = root.findViewById(R.id.cardImage1)
    val cardTitle1: TextView = root.findViewById(R.id.cardTitle1)
    val cardImage2: ImageView = root.findViewById(R.id.cardImage2)
    val cardTitle2: TextView = root.findViewById(R.id.cardTitle2)
    val cardImage3: ImageView = root.findViewById(R.id.cardImage3)
    val cardTitle3: TextView = root.findViewById(R.id.cardTitle3)
    val resultText: TextView = root.findViewById(R.id.resultText)
    val shareButton: Button = root.findViewById(R.id.shareButton)
    val bottomSheetButton: Button = root.findViewById(R.id.bottomSheetButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SinoTarotResultBinding(inflater.inflate(R.layout.sino_tarot_result, parent, attachToParent))
    }
}
