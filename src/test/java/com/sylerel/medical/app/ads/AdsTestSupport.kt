package com.sylerel.medical.app.ads

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.appodeal.ads.Appodeal
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.UserMessagingPlatform
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.createStartupProvider
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Runs a suspend block off the main thread while the main looper runs, as the app's would. */
fun <T> pump(block: suspend () -> T): T {
    // Runs on Default, not the main thread. The test thread must keep idling the looper, or a
    // block that waits on the main thread would deadlock.
    val result = CoroutineScope(Dispatchers.Default).async { block() }
    // A wall-clock limit of 20 s, after which check fails with "timed out".
    val end = System.currentTimeMillis() + 20_000
    while (!result.isCompleted && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    check(result.isCompleted) { "timed out" }
    // Already complete, so runBlocking only unwraps the result or rethrows the block's exception.
    return runBlocking { result.await() }
}

/** Lets the main looper and the background work settle. */
fun settle() = repeat(20) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(5)
}

/** Fresh ad singletons and stand-ins for each test (they live as long as the test's class loader). */
fun resetAds() {
    // Static singletons are cleared by reflection, so the next getInstance builds fresh ones for
    // this test's application.
    listOf(AdsManager::class.java to "s_AdsManager", ConsentManager::class.java to "instance").forEach { (c, f) ->
        c.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
    }
    UserMessagingPlatform::class.java.getDeclaredField("consentInformation").apply { isAccessible = true }.set(null, null)
    MobileAds.failLoads = false
    Appodeal.failLoads = false
    UserMessagingPlatform.requireConsent = false
    // Reloads the static settings from the current application.
    StaticData.load(RuntimeEnvironment.getApplication())
    MyApplication.resetAppAndContext() // the cached context is the previous test's application
    online()
}

/** The device is online (Robolectric's network has no capabilities of its own). */
fun online() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // The capabilities are attached to the network reported as active.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
}

/** A plain screen whose content holds the two ad containers the networks look up. */
fun adsActivity(): Pair<AppCompatActivity, FrameLayout> {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val root = android.widget.LinearLayout(activity).apply { orientation = android.widget.LinearLayout.VERTICAL }
    // The id must match the container the banner networks look up.
    val container = FrameLayout(activity).apply { id = R.id.ad_view_container }
    root.addView(container)
    root.addView(FrameLayout(activity).apply { id = R.id.parentFrameAds })
    activity.setContentView(root)
    return activity to container
}

/** Premium, stored after the process start's billing check (which finds none), so that the check does not undo it. */
fun storePremium(context: Context) {
    createStartupProvider()
    val prefs = context.getSharedPreferences("in_app_settings", Context.MODE_PRIVATE)
    // Polls, bounded by pump's 20 s, until the startup check has written isAdsDisabled.
    pump { while (!prefs.contains("isAdsDisabled")) delay(20) }
    PreferencesHelper.savePremium(context, "premium", "token") {}
}
