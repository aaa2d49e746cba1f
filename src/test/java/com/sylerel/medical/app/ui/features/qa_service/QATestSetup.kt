package com.sylerel.medical.app.ui.features.qa_service

import android.content.Context
import com.sylerel.medical.app.ads.pump
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.createStartupProvider
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.features.qa_service.data.DatabaseBuilder
import com.sylerel.medical.device.AndroidKeyStore
import com.sylerel.medical.localserver.LocalServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Starts the app's process (its config fetch and billing check), loads the settings as the splash
 * screen does (the user id among them), starts the local server, points the app's services at it,
 * empties the Q&A database and stores the premium flag (premium skips the rewarded-ad step and its wait).
 */
fun startQAServer(adsDisabled: Boolean = true): LocalServer {
    // Installed before the application and its startup code run.
    AndroidKeyStore.install()
    val app = MyApplication.get()
    createStartupProvider()
    StaticData.load(app)
    // The process start's config fetch sets the service URLs and its billing check stores the premium
    // state it finds (none): the app is pointed at the server and the flag is stored after both.
    val prefs = app.getSharedPreferences("in_app_settings", Context.MODE_PRIVATE)
    pump { app.remoteConfig.fetchConfig(); while (!prefs.contains("isAdsDisabled")) delay(20) }
    // commit() writes synchronously, so the flag is stored before the screen under test reads it.
    prefs.edit().putBoolean("isAdsDisabled", adsDisabled).commit()
    // The Room singleton outlives the application it was built on (a previous test's): build it anew.
    DatabaseBuilder::class.java.getDeclaredField("INSTANCE\$1").apply { isAccessible = true }.set(DatabaseBuilder, null)
    // Room refuses clearAllTables on the main thread, hence the IO dispatcher.
    runBlocking { withContext(Dispatchers.IO) { DatabaseBuilder.getInstance(app).clearAllTables() } }
    // The port is known only once the server is up, so the config is pointed at it afterwards.
    return LocalServer.start(app).also { app.remoteConfig.useLocalServerPort(it.port) }
}
