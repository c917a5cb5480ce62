/*
 * Inflates the menu layout and looks up its 26 views in the constructor, so every property is
 * ready once inflate returns. Each declared type sets the cast that findViewById makes: a view of
 * an unrelated class under an id throws ClassCastException, and a missing id throws because no
 * property is nullable.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import effects.BlurView
import selnolin.tiradadetarot.tarotgitano.R

/** View binding of res/layout/fragment_menu.xml: the views that the screen uses. */
class FragmentMenuBinding private constructor(val root: View) {
    val christmasLayout: FrameLayout = root.findViewById(R.id.christmasLayout)
    val christmasImage: ImageView = root.findViewById(R.id.christmasImage)
    val promoLayout: LinearLayout = root.findViewById(R.id.promoLayout)
    val promoImage1: ImageView = root.findViewById(R.id.promoImage1)
    val promoImage2: ImageView = root.findViewById(R.id.promoImage2)
    val headerImage1: ImageView = root.findViewById(R.id.headerImage1)
    val headerImage2: ImageView = root.findViewById(R.id.headerImage2)
    val sinoButton: Button = root.findViewById(R.id.sinoButton)
    val cartaButton: Button = root.findViewById(R.id.cartaButton)
    val gitanoButton: Button = root.findViewById(R.id.gitanoButton)
    val sectionOneButton: Button = root.findViewById(R.id.sectionOneButton)
    val sectionTwoButton: Button = root.findViewById(R.id.sectionTwoButton)
    val sectionThreeButton: Button = root.findViewById(R.id.sectionThreeButton)
    val mrev1: ImageView = root.findViewById(R.id.mrev1)
    val mrev2: ImageView = root.findViewById(R.id.mrev2)
    val reverseName: TextView = root.findViewById(R.id.reverseName)
    val reverseButton: Button = root.findViewById(R.id.reverseButton)
    /**
     * appsRecycler and reverseRecycler are declared as RecyclerView, so the layout may use any
     * RecyclerView subclass for them.
     */
    val appsRecycler: RecyclerView = root.findViewById(R.id.appsRecycler)
    /**
     * reverseView and loadingView are declared as BlurView, so callers can call setupBlur on them;
     * the layout must use effects.BlurView for these ids.
     */
    val reverseView: BlurView = root.findViewById(R.id.reverseView)
    val closeReverse: Button = root.findViewById(R.id.closeReverse)
    val reverseRecycler: RecyclerView = root.findViewById(R.id.reverseRecycler)
    val selectReverse: LinearLayout = root.findViewById(R.id.selectReverse)
    val selectReverseIcon: ImageView = root.findViewById(R.id.selectReverseIcon)
    val selectReverseText: TextView = root.findViewById(R.id.selectReverseText)
    val loadingView: BlurView = root.findViewById(R.id.loadingView)
    /**
     * Typed as the Lottie view, so the animation can be driven without a cast.
     */
    val loadingAnimation: LottieAnimationView = root.findViewById(R.id.loadingAnimation)

    companion object {
        // With attachToParent true, LayoutInflater.inflate returns parent rather than the inflated
        // layout, so root is then the parent and the lookups search all of it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentMenuBinding(inflater.inflate(R.layout.fragment_menu, parent, attachToParent))
    }
}
