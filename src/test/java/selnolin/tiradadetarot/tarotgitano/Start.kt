package selnolin.tiradadetarot.tarotgitano

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import java.io.IOException
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/**
 * The start command (README): launches MainActivity under Robolectric, the app's host here, with
 * the stand-in server, then runs the steps of -Dsteps. After the start and each step it prints the
 * screen's texts, the latest toast and any activity the app started, and writes a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun run() {
        val server = try {
            StandInServer()
        } catch (_: IOException) {
            null
        }
        val screen = Screen.start()
        show(screen, 0, "start")
        System.getProperty("steps", "").split(" ").filter { it.isNotBlank() }.forEachIndexed { index, step ->
            show(screen.tap(step), index + 1, step)
        }
        server?.stop()
    }

    private fun show(screen: Screen, number: Int, step: String) {
        println("== $number: $step")
        screen.texts().forEach { println("   $it") }
        ShadowToast.getTextOfLatestToast()?.let { println("   toast: $it") }
        shadowOf(screen.activity).nextStartedActivity?.let {
            println("   started: ${(it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it).toUri(0)}")
        }
        val root = screen.activity.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // A dialog's window is drawn centred over the activity's, as its window gravity places it
        screen.roots().forEach { window ->
            val canvas = Canvas(shot)
            canvas.translate((root.width - window.width) / 2f, (root.height - window.height) / 2f)
            window.draw(canvas)
        }
        val file = File("target/screens/$number-${step.replace('#', '_')}.png").apply { parentFile.mkdirs() }
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $file")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
