/*
 * Routes incoming deep links to app screens. Every intent, whether it arrives at creation or is
 * delivered again later, is resolved through Firebase Dynamic Links, and a successful result goes
 * to a DeepLinkHandler. handleUri turns a URI into a bundle with DeepLinker and reads the link
 * kind from that bundle. It then starts the matching screen with any language code, internal URL
 * or sale id the bundle carries, and finishes the activity.
 */
package com.sylerel.medical.app.ui.deeplinks

import android.app.Activity
import android.content.Intent
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.sylerel.medical.app.deeplinks.DeepLinker
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.Log
import deeplink.handlers.DeepLinkHandler
import deeplink.handlers.DynamicLinkFailureMessage

class DeepLinkActivity : Activity() {

    private fun handleIntent(intent: Intent) {
        // Success results are passed to DeepLinkHandler; failures are logged as warnings, and the
        // activity finishes with no screen opened for them.
        val onDynamicLink = DeepLinkHandler(intent, this, 0)
        // Passing this activity to both listeners scopes them to its lifecycle, so they are
        // dropped if the activity stops before the lookup completes.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(
                this
            ) { pendingDynamicLinkData ->
                onDynamicLink.invoke(pendingDynamicLinkData)
            }
            .addOnFailureListener(
                this
            ) { e: java.lang.Exception -> Log.w(TAG, e, DynamicLinkFailureMessage.message); finish() }
    }


    fun handleUri(uri: android.net.Uri?) {
        if (Log.isLevelEnabled(3)) {
            uri.toString()
        }
        // This bundle supplies both the link kind and the extras that each kind reads below.
        val linkBundle: android.os.Bundle = DeepLinker().buildBundle(uri)
        Log.isLevelEnabled(3)
        val link = DeepLinker.getLinkFromBundle(linkBundle)
        if (Log.isLevelEnabled(3)) {
            link.toString()
        }

        when (link) {
            DeepLinker.Link.HOME -> {
                startActivity(
                    android.content.Intent(
                        this,
                        com.sylerel.medical.app.ui.splashscreen.FirstPrepare::class.java
                    )
                )
            }
            DeepLinker.Link.PAGES -> {
                val langCode: String? = DeepLinker.getPageLangCodeFromBundle(linkBundle)
                val extraUrl: String? = DeepLinker.getPageInternalUrlFromBundle(linkBundle)
                startActivity(
                    com.sylerel.medical.app.ui.splashscreen.FirstPrepare.getIntent(
                        this,
                        langCode,
                        extraUrl
                    )
                )
            }
            // The premium screen receives the literal "from_deep_link" together with the sale id
            // read from the bundle.
            DeepLinker.Link.BAY_PREMIUM_SALE -> {
                val saleId = DeepLinker.getSaleIdFromBundle(linkBundle)
                startActivity(PremiumBayActivity.getIntent(this, "from_deep_link", saleId))
            }
            else -> {
            }
        }
        // Runs for every link kind, including unrecognised ones that open nothing, so at most one
        // screen is started before the activity closes.
        finish()
    }

    companion object {
        private const val TAG = "DeepLinkActivity"
    }

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        Log.isLevelEnabled(3)
        val intent: Intent = getIntent()
        handleIntent(intent)
    }

    /**
     * A link delivered to an instance that already exists arrives here and is resolved the same
     * way as in onCreate.
     */
    public override fun onNewIntent(intent: Intent) {
        Log.isLevelEnabled(3)
        handleIntent(intent);
    }
}
