/*
 * Turns cross-promo banner JSON into BannerData and resolves resource names such as "@drawable/x"
 * or "@raw/x" to resource ids or android.resource URIs. The marker properties let callers classify
 * a banner string before choosing one of these lookups, and isAppInstalled checks whether a
 * promoted package is present.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.AnyRes
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.data.models.Link
import org.json.JSONObject

/**
 * Each check matches the marker anywhere in the string, not only at the start, and hasHttpSign
 * also matches "https".
 */
internal val String.hasBayPremiumSign get() = contains("!premium/")
internal val String.hasShareSign get() = contains("!share/")
internal val String.hasDrawableSign get() = contains("@drawable/")
internal val String.hasRawSign get() = contains("@raw/")
internal val String.hasHttpSign get() = contains("http")

/**
 * Only id and applicationId are required, and getInt or getString throws JSONException if either
 * is missing; the other fields use optString, which gives "". Unknown names fall back to GLIDE or
 * MEDIUM, and matching ignores case, so "glide" matches GLIDE.
 */
fun JSONObject.getBanner() = BannerData(
    id = getInt("id"),
    bannerType = optString("bannerType")
        .let { bannerType ->
            enumValues<AdsConst.CROSS_BANNER_TYPE>()
                .firstOrNull { it.name.equals(bannerType, ignoreCase = true) }
        } ?: AdsConst.CROSS_BANNER_TYPE.GLIDE,
    applicationId = getString("applicationId"),
    uri = optString("uri"),
    bannerUrl = optString("bannerUrl"),
    priority = optString("priority")
        .let { priority ->
            enumValues<Link.PRIORITY>()
                .firstOrNull { it.name.equals(priority, ignoreCase = true) }
        } ?: Link.PRIORITY.MEDIUM,
    definition = optString("definition"),
)

fun Context.getDrawableUriAsString(name: String): String? {
    // This keeps the text after the last slash, so "@drawable/banner" becomes "banner".
    val resourceName = name.substringAfterLast("/")
    return try {
        // An unknown name gives id 0, so the URI lookup throws and this returns null.
        val resId = resources.getIdentifier(resourceName, "drawable", packageName)
        getUriToResource(resId).toString()
    } catch (e: Throwable) {
        null
    }
}

fun Context.getDrawableResId(name: String): Int? {
    val resourceName = name.substringAfterLast("/")
    return try {
        // Unlike the URI variant, this returns 0 rather than null for an unknown name.
        resources.getIdentifier(resourceName, "drawable", packageName)
    } catch (e: Throwable) {
        null
    }
}

fun Context.getRawResId(name: String): Int? {
    val resourceName = name.substringAfterLast("/")
    return try {
        resources.getIdentifier(resourceName, "raw", packageName)
    } catch (e: Throwable) {
        null
    }
}

private fun Context.getUriToResource(@AnyRes resId: Int): Uri {

    /**
     *   Return a Resources instance for your application's package. */

    val res: Resources = this.resources
    return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
            "://" + res.getResourcePackageName(resId)
            + '/' + res.getResourceTypeName(resId) + '/' + res.getResourceEntryName(resId) )
}

fun Context.isAppInstalled(packageName: String): Boolean {
    return try {
        this.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
