/*
 * Fetches a zipped pack of HTML pages into a directory and reports whether it is usable.
 * downloadAndExtractZip runs the task on Dispatchers.IO. Unless the indicator file already holds
 * the URL's id, the task downloads a temporary zip, unzips it in place, deletes the zip and
 * records the id. Success also requires three language-specific pages, and the outcome is kept in
 * isDone.
 */
package com.sylerel.medical.app.utils

import android.content.Context
import android.net.ConnectivityManager
import com.sylerel.medical.app.data.models.StaticData
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.zip.ZipFile
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "WidgetPackLoader"
private const val WIDGET_ZIP_TMP_NAME = "downloaded_zip.zip"
private const val WIDGET_DOWNLOAD_INDICATOR_NAME = "downloaded_indicator.txt"

object WidgetPackLoader {
    /**
     * Shared result of the latest downloadAndExtractZip call; it stays false while a call is
     * running.
     */
    private var _isDone: Boolean = false
    val isDone
        get() = _isDone

    const val NATIVE_PREMIUM_APP_URL = "native_premium_app_url"
    const val DIR_NAME = "premium_bay_packs"

    private suspend fun downloadAndExtractZipImpl(context: Context, zipUrl: String, filesDir: File): Boolean = withContext(Dispatchers.IO) {
        return@withContext DownloadAndExtractZipTask(context, zipUrl, filesDir)
    }

    suspend fun downloadAndExtractZip(context: Context, zipUrl: String, filesDir: File): Boolean  {
        if (Log.isLevelEnabled(android.util.Log.DEBUG)) android.util.Log.d(TAG, "downloadAndExtractZip(zipUrl)=${zipUrl}, filesDir=${filesDir}.")
        // Cleared first so that isDone reads false for the whole download instead of showing the
        // previous result.
        _isDone = false
        // The marker value gives true without any download. Otherwise the page checks run only
        // after the task succeeded, and all three pages must exist for the current language.
        _isDone = (zipUrl == NATIVE_PREMIUM_APP_URL) || (downloadAndExtractZipImpl(context, zipUrl, filesDir)
                    && withContext(Dispatchers.IO) {
                        File(filesDir, htmlNameWithParentDir).exists()
                            && File(filesDir, htmlSaleNameWithParentDir).exists()
                            && File(filesDir, htmlAlreadyPurchasedNameWithParentDir).exists()
                    }
        )
        if (Log.isLevelEnabled(android.util.Log.DEBUG)) android.util.Log.d(TAG, "downloadAndExtractZip(_isDone)=${_isDone}, filesDir=${filesDir}.")
        return _isDone
    }

    internal suspend fun downloadZip(zipUrl: String, outputFile: File) = withContext(Dispatchers.IO) {
        return@withContext DownloadZipTask(zipUrl, outputFile)
    }

    internal suspend fun unzip(zipFile: File, destinationDirectory: File) = withContext(Dispatchers.IO) {
        return@withContext UnzipTask(destinationDirectory, zipFile)
    }



    /**
     * Returns false when there is no active network or when that network is not connected.
     */
    internal fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }


    /**
     * Takes the two path segments after premium_wall/ when a third segment follows, so
     * ".../premium_wall/en/v2/pack.zip" gives "en/v2"; with no match it returns an empty string.
     */
    internal fun getUrlId(url: String): String {
        return Pattern.compile("premium_wall/([^/]+/[^/]+)/[^/]+").matcher(url).let { if (it.find()) it.group(1) ?: "" else "" }
    }
    /**
     * These getters rebuild the path on every access, so they always follow the current
     * StaticData.lang.
     */
    val htmlNameWithParentDir
        get() = "pack/premium_" + StaticData.lang + ".html"
    val htmlSaleNameWithParentDir
        get() = "pack/premium_" + StaticData.lang + "_sale.html"
    val htmlAlreadyPurchasedNameWithParentDir
        get() = "pack/premium_" + StaticData.lang + "_already_purchased.html"

}

/**
 * Downloads the pack's zip into filesDir and extracts it there, unless the indicator file shows
 * that the same pack was extracted before.
 */
private fun DownloadAndExtractZipTask(context: Context, zipUrl: String, filesDir: File): Boolean {
    val indicator = File(filesDir, WIDGET_DOWNLOAD_INDICATOR_NAME)
    val urlId = WidgetPackLoader.getUrlId(zipUrl)
    // A matching id means this pack was already extracted, so the task succeeds without needing a
    // network.
    if (indicator.exists() && indicator.readText() == urlId) return true
    if (!WidgetPackLoader.isNetworkAvailable(context)) return false
    filesDir.mkdirs()
    val zipFile = File(filesDir, WIDGET_ZIP_TMP_NAME)
    // On a download or unzip failure it returns before writing the indicator, so the next call
    // tries again.
    if (!DownloadZipTask(zipUrl, zipFile) || !UnzipTask(filesDir, zipFile)) return false
    zipFile.delete()
    indicator.writeText(urlId)
    return true
}

private fun DownloadZipTask(zipUrl: String, outputFile: File): Boolean = try {
    URL(zipUrl).openStream().use { input -> outputFile.outputStream().use { input.copyTo(it) } }
    true
} catch (e: IOException) {
    Log.e(TAG, e) { "DownloadZipTask $zipUrl" }
    false
}

private fun UnzipTask(destinationDirectory: File, zipFile: File): Boolean = try {
    ZipFile(zipFile).use { zip ->
        for (entry in zip.entries()) {
            // Entries are placed relative to destinationDirectory, and parent folders are created
            // for file entries whose directory entry may come later or be missing.
            val target = File(destinationDirectory, entry.name)
            if (entry.isDirectory) {
                target.mkdirs()
            } else {
                target.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
            }
        }
    }
    true
} catch (e: IOException) {
    Log.e(TAG, e) { "UnzipTask $zipFile" }
    false
}
