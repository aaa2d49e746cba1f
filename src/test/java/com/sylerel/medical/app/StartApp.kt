package com.sylerel.medical.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.device.AndroidKeyStore
import com.sylerel.medical.localserver.LocalServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * What Android does at the app's process start and Robolectric leaves out: creates the manifest's
 * androidx.startup provider (WorkManager, the process lifecycle) before the app's screens run. The
 * tests share one process, so the singletons that hold the previous test's application go first
 * (the view models' factory among them).
 */
fun createStartupProvider() {
    // Static fields take null as receiver. Clearing them lets the next access build instances for
    // the current application.
    listOf(
        AppInitializer::class.java to "sInstance", WorkManagerImpl::class.java to "sDefaultInstance",
        ViewModelProvider.AndroidViewModelFactory::class.java to "sInstance",
    ).forEach { (c, f) ->
        c.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
    }
    // Clears any delegate an earlier test left, so WorkManager is not answered by it.
    WorkManagerImpl.setDelegate(null)
    // The authority must be the package name plus ".androidx-startup", as in the merged manifest's
    // provider.
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sylerel.medical.app.androidx-startup")
}

/**
 * Grows across followScreens calls until closeFollowedScreens clears it.
 */
private val followed = mutableListOf<ActivityController<out Activity>>()

/**
 * Starts [first] and then each activity that the app starts by itself, as the system would, and
 * returns the last one; [beforeEach] runs before each start. closeFollowedScreens closes them.
 */
fun followScreens(first: Intent?, beforeEach: () -> Unit = {}): Activity? {
    var intent = first
    var activity: Activity? = null
    while (intent != null) {
        beforeEach()
        println("Starting ${intent.component?.className}")
        // An intent with no component ends the walk, and the last screen started is returned.
        val activityClass = Class.forName(intent.component?.className ?: break).asSubclass(Activity::class.java)
        activity = Robolectric.buildActivity(activityClass, intent).setup().also { followed.add(it) }.get()
        // The app's loading runs on background threads: wait for it in real time, up to 15 s.
        for (i in 1..300) {
            if (shadowOf(activity).peekNextStartedActivity() != null) break
            Thread.sleep(50)
            // Each round waits 50 ms of real time and advances the looper by 100 ms. Over 300
            // rounds that caps at 15 s real and 30 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // Reading nextStartedActivity consumes it. Null ends the loop.
        intent = shadowOf(activity).nextStartedActivity
    }
    return activity
}

/** Closes the screens that followScreens started (each may be registered on the app's event bus). */
fun closeFollowedScreens() {
    // Already-destroyed screens are skipped. A failing teardown is swallowed so the remaining
    // screens still close.
    followed.forEach { if (!it.get().isDestroyed) runCatching { it.pause().stop().destroy() } }
    followed.clear()
}

/**
 * The README's start command: runs the launcher activity in Robolectric, with the startup provider,
 * the device's keystore (stubs/) and the local server of the app's services (stubs/), the app
 * pointed at it. It follows the activities the app starts by itself, then prints the texts visible
 * on the screen it reaches and writes a PNG of it to app/target/screen.png. Not a test (surefire
 * runs it only when asked by name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        createStartupProvider()
        AndroidKeyStore.install()
        val server = LocalServer.start(app)
        val activity = followScreens(app.packageManager.getLaunchIntentForPackage(app.packageName)) {
            // Set again before each screen: the splash's config fetch sets the service URLs anew.
            (app as MyApplication).remoteConfig.useLocalServerPort(server.port)
        }
        // When no screen was reached, there is nothing to print or draw.
        val window = activity?.window?.decorView ?: return
        println("Screen of ${activity.javaClass.name}:")
        texts(window).forEach { println("  $it") }
        // A window that has not been laid out has zero size, and createBitmap rejects zero, hence
        // at least 1×1.
        val bitmap = Bitmap.createBitmap(window.width.coerceAtLeast(1), window.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // A relative path, resolved against the working directory.
        val png = File("target/screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${png.absolutePath}")
    }

    /**
     * Depth-first in child order. Hidden views drop their whole subtree, and blank texts are left
     * out.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
