/*
 * Turns deep-link URIs into Bundles and reads them back. buildBundle matches the URI's authority
 * and path against a UriMatcher whose match code is each Link's ordinal. It stores that ordinal
 * under KEY_LINK and adds the path values the matched link needs. The companion getters later read
 * those same keys from the Bundle. The stored int maps back to a Link only by ordinal, so the enum
 * order must stay the same for both the code that writes the Bundle and the code that reads it.
 */
package com.sylerel.medical.app.deeplinks

import android.content.UriMatcher
import android.net.Uri
import android.os.Bundle


class DeepLinker {

    companion object {

        @JvmStatic
        fun getSaleIdFromBundle(bundle: Bundle): String? =
            bundle.getString(SALE_ID)

        @JvmStatic
        fun getPageInternalUrlFromBundle(bundle: Bundle): String? =
            bundle.getString(PAGE_INTERNAL_URL)

        @JvmStatic
        fun getPageLangCodeFromBundle(bundle: Bundle): String? =
            bundle.getString(PAGE_LANG_CODE)

        @JvmStatic
        fun getLinkFromBundle(bundle: Bundle): Link {
            val defaultLink = Link.HOME
            // The -1 default means a Bundle without KEY_LINK falls back to HOME, such as the empty
            // one buildBundle returns for a null URI. An out-of-range value such as 7 also falls
            // back to HOME.
            val linkNumber = bundle.getInt(KEY_LINK, -1)
            return if (linkNumber > -1 && linkNumber < Link.values().size) {
                Link.values()[linkNumber]
            } else {
                defaultLink
            }
        }

        private const val AUTHORITY = "app-host.example"
        private const val KEY_LINK = "link"

        private const val SALE_PATH = "/sale/*"
        private const val SALE_ID = "saleid"

        private const val PAGES_PATH = "/pages/*/*"
        private const val PAGE_LANG_CODE = "page_lang_code"
        private const val PAGE_INTERNAL_URL = "page_internal_url"
    }

    private val mUriMatcher = UriMatcher(UriMatcher.NO_MATCH).also { matcher ->
        Link.values().forEach { link ->
            matcher.addURI(
                AUTHORITY,
                link.path,
                link.ordinal
            )
        }
    }

    enum class Link(val path: String?) {
        HOME(null),
        BAY_PREMIUM_SALE(SALE_PATH),
        PAGES(PAGES_PATH)
    }

    fun buildBundle(deepLinkUri: Uri?): Bundle {
        if (null == deepLinkUri) return Bundle()

        var linkType = mUriMatcher.match(deepLinkUri)

        // An unmatched URI is recorded as HOME's ordinal 0, so readers never see NO_MATCH (-1).
        val link = if (linkType == UriMatcher.NO_MATCH) {
            Link.HOME.also { linkType = Link.HOME.ordinal }
        } else {
            Link.values()[linkType]
        }

        val result = Bundle().apply { putInt(KEY_LINK, linkType) }

        when (link) {
            Link.BAY_PREMIUM_SALE -> {
                // path: /sale/{saleId}
                result.putString(SALE_ID, deepLinkUri.lastPathSegment)
            }

            Link.PAGES -> {
                // path: /pages/{langCode}/{url-encoded internal url}
                val segments = deepLinkUri.pathSegments

                val langCode = segments[1]
                // pathSegments are already decoded, so the url-encoded internal url comes out plain.
                val internalUrl = segments[2]

                result.putString(PAGE_LANG_CODE, langCode)
                result.putString(PAGE_INTERNAL_URL, internalUrl)
            }

            else -> Unit
        }

        return result
    }
}
