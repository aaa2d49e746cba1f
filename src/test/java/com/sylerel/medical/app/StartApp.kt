package com.sylerel.medical.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: runs the launcher activity in Robolectric, follows the activities the
 * app starts by itself, then prints the texts visible on the screen it reaches and writes a PNG of
 * it to app/target/screen.png. Not a test (surefire runs it only when asked by name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            println("Starting ${intent.component?.className}")
            val component = intent.component ?: break
            val activityClass = try {
                Class.forName(component.className).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("The activity ${component.className} is not there yet.")
                return
            }
            activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            // The app's loading runs on background threads: wait for it in real time, up to 15 s.
            for (i in 1..300) {
                if (shadowOf(activity).peekNextStartedActivity() != null) break
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            intent = shadowOf(activity).nextStartedActivity
        }
        val window = activity?.window?.decorView ?: return
        println("Screen of ${activity.javaClass.name}:")
        texts(window).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(window.width.coerceAtLeast(1), window.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val png = File("target/screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
