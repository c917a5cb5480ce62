/*
 * Inflates the articles layout and looks up its four views in the constructor; the private
 * constructor leaves inflate as the only way to build one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import selnolin.tiradadetarot.tarotgitano.R

/** View binding of res/layout/articles.xml: the views that the screen uses. */
class ArticlesBinding private constructor(val root: View) {
    val headerImageView: ImageView = root.findViewById(R.id.headerImageView)
    val titleText: TextView = root.findViewById(R.id.titleText)
    val hiddenView: View = root.findViewById(R.id.hiddenView)
    val articlesList: RecyclerView = root.findViewById(R.id.articlesList)

    companion object {
        // When attachToParent is true, LayoutInflater returns parent itself, so root is then the
        // parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ArticlesBinding(inflater.inflate(R.layout.articles, parent, attachToParent))
    }
}
