package selnolin.tiradadetarot.tarotgitano

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import mediastore.StandInMediaStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The app under Robolectric, used as a person would: taps views by id name, presses back, reads the screen. */
class Screen(val controller: ActivityController<MainActivity>) {

    val activity: MainActivity = controller.get()

    /** The activity's window, and the dialog's on top of it while one shows. */
    fun roots(): List<View> =
        listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)

    fun views(name: String): List<View> {
        // The app's ids, then the framework's (button1 is a dialog's OK)
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            .takeIf { it != 0 } ?: activity.resources.getIdentifier(name, "id", "android")
        return roots().flatMap(::tree).filter { it.id == id && it.isShown }
    }

    fun view(name: String) = views(name).first()

    fun text(name: String) = (view(name) as TextView).text.toString()

    /** A step: "back", or an id name to tap, as name#n for the n-th shown view with that id. */
    fun tap(step: String): Screen {
        if (step == "back") {
            activity.onBackPressed()
        } else {
            val parts = step.split("#")
            var target: View? = views(parts[0]).getOrNull(parts.getOrElse(1) { "0" }.toInt())
            while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
            checkNotNull(target) { "nothing to tap: $step" }.performClick()
        }
        return idle()
    }

    /** Taps the entry at [position] of the list with id [name]. */
    fun tapItem(name: String, position: Int): Screen {
        (view(name) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return idle()
    }

    fun list(name: String) = (view(name) as RecyclerView).adapter!!

    fun destination() = Navigation.findNavController(activity, R.id.navHost).currentDestination!!.id

    /** Runs the main looper through [millis] of app time, while background work delivers. */
    fun idle(millis: Long = 3000): Screen {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(15)
        }
        crash?.let { crash = null; throw it }
        return this
    }

    fun texts() = roots().flatMap(::tree).filter { it is TextView && it.isShown && it.text.isNotEmpty() }
        .map { (it as TextView).text.toString() }

    private fun tree(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { tree(group.getChildAt(it)) } } ?: listOf())

    companion object {
        lateinit var mediaStore: StandInMediaStore

        /** An exception that ended another thread, which ends an Android app as one on the main thread does; idle throws it. */
        @Volatile
        private var crash: Throwable? = null

        /** A new start of the app; the state that a previous test's screens left in the process is cleared. */
        fun start(): Screen {
            wallpapers.backPressHandler = null
            Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
            mediaStore = Robolectric.setupContentProvider(StandInMediaStore::class.java, "media")
            return Screen(Robolectric.buildActivity(MainActivity::class.java).setup()).idle()
        }
    }
}
