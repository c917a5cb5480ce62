/*
 * Gives the app's list adapters one base: onCreateViewHolder inflates the item layout into a
 * Holder, and onBindViewHolder passes the item at that position to the subclass's bind.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import selnolin.tiradadetarot.tarotgitano.MainActivity
import selnolin.tiradadetarot.tarotgitano.R

/** The base of the app's lists: one res/layout/item.xml entry per item, filled by bind. */
abstract class ItemAdapter<T>(
    val context: Context,
    val activity: MainActivity,
    private val items: List<T>
) : RecyclerView.Adapter<ItemAdapter.Holder>() {

    /**
     * All four ids must be in the item layout, because a missing one makes findViewById return
     * null and the non-null property then throws.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val lock: ImageView = view.findViewById(R.id.lock)
        val title: TextView = view.findViewById(R.id.title)
        val text: TextView = view.findViewById(R.id.text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    /**
     * Rows are reused, so a bind must set every view that it changes on some items, as
     * CardsAdapter does for lock.
     */
    abstract fun Holder.bind(item: T)

    fun openLink(link: String?) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    fun drawableId(name: String?) = context.resources.getIdentifier(name, "drawable", context.packageName)
}
