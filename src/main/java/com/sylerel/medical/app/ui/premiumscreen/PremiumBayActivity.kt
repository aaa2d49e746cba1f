/*
 * Reads the caller tag and the optional sale id from the intent, then wires the view model's
 * observers. The loading and error flags toggle their views, and each product list rebuilds one
 * purchase button for each purchasable product. Each premium-state emission chooses which page to
 * show. showPage hides the product container when entitled, while showProducts refills it whenever
 * the list changes, independent of the page. Button clicks go through the companion's static
 * handlers, which close the screen or pass the sku and caller tag to the billing repository's
 * purchase flow.
 */
package com.sylerel.medical.app.ui.premiumscreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.R
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.billingrepo.localbilling.AugmentedSkuDetails
import com.sylerel.medical.app.ui.viewmodels.BillingViewModel
import com.sylerel.medical.app.utils.WidgetPackLoader
import java.io.File
import kotlinx.coroutines.launch

/**
 * The premium offer: the premium pack's page when it is on the device (else the in-app text), the
 * products the billing client lists, each starting its purchase flow; once premium is on, the
 * already-purchased page.
 */
class PremiumBayActivity : AppCompatActivity() {

    private val billingViewModel: BillingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.premium_bay_activity)
        // A missing tag becomes an empty string, so showProducts always gets a non-null value. A
        // missing sale id stays null, which showPage reads as no sale.
        val from = intent.getStringExtra(EXTRA_FROM).orEmpty()
        val saleId = intent.getStringExtra(EXTRA_SALE_ID)

        requireViewById<View>(R.id.premiumBayClose).setOnClickListener { handleClick(this, it) }
        billingViewModel.isBillingLoading.observe(this) { requireViewById<View>(R.id.premiumBayProgress).isVisible = it }
        billingViewModel.errorBilling.observe(this) { requireViewById<View>(R.id.premiumBayError).isVisible = it }
        billingViewModel.inappSkuDetailsListLiveData.observe(this) { showProducts(it.orEmpty(), from) }
        lifecycleScope.launch {
            // A null premium info counts as not entitled, so the offer page stays until the flow
            // reports entitlement. Every new emission redraws the page.
            billingViewModel.premiumInfoFlow.collect { showPage(it?.entitled == true, saleId) }
        }
    }

    private fun showPage(entitled: Boolean, saleId: String?) {
        // Entitlement is checked first, so an entitled user who came with a sale id still gets the
        // already-purchased page.
        val page = when {
            entitled -> WidgetPackLoader.htmlAlreadyPurchasedNameWithParentDir
            saleId != null -> WidgetPackLoader.htmlSaleNameWithParentDir
            else -> WidgetPackLoader.htmlNameWithParentDir
        }
        // Pages are looked up in the pack directory under filesDir. When the file is absent, the
        // web view is hidden and a string resource is shown in the text view instead.
        val file = File(File(filesDir, WidgetPackLoader.DIR_NAME), page)
        val webView = requireViewById<WebView>(R.id.premiumBayWebView)
        val text = requireViewById<TextView>(R.id.premiumBayText)
        webView.isVisible = file.exists()
        text.isVisible = !file.exists()
        if (file.exists()) {
            // Without file access the web view would not load the file URI built on the next line.
            webView.settings.allowFileAccess = true
            webView.loadUrl(Uri.fromFile(file).toString())
        } else {
            text.setText(if (entitled) R.string.premium_bay_already_purchased else R.string.premium_bay_text)
        }
        // This hides the buttons once premium is on, even if showProducts has already filled the
        // container.
        requireViewById<View>(R.id.premiumBayProducts).isVisible = !entitled
    }

    private fun showProducts(products: List<AugmentedSkuDetails>, from: String) {
        val container = requireViewById<LinearLayout>(R.id.premiumBayProducts)
        // Clearing first stops each new list emission from stacking a second set of buttons. An
        // empty or null list leaves the container empty.
        container.removeAllViews()
        products.filter { it.canPurchase }.forEach { product ->
            container.addView(Button(this).apply {
                // A null or empty title or price is dropped from the label. For example, title
                // "Premium" with an empty price gives "Premium", with no trailing space.
                text = listOf(product.title, product.price).filterNot { it.isNullOrEmpty() }.joinToString(" ")
                setOnClickListener { handleProductClick(this@PremiumBayActivity, product.sku, from, it) }
            })
        }
    }

    companion object {
        private const val EXTRA_FROM = "from"
        private const val EXTRA_SALE_ID = "sale_id"

        /** from names where the screen is opened; a sale id shows the pack's sale page. */
        @JvmStatic
        fun getIntent(context: Context, from: String, saleId: String?): Intent =
            Intent(context, PremiumBayActivity::class.java).putExtra(EXTRA_FROM, from).putExtra(EXTRA_SALE_ID, saleId)

        /**
         * Passes the caller tag read from a string resource and no sale id, so only the regular or
         * already-purchased page can show.
         */
        @JvmStatic
        fun startPremiumBayActivity(@StringRes fromResId: Int, context: Context) =
            context.startActivity(getIntent(context, context.getString(fromResId), null))

        /** The close button. */
        @JvmStatic
        fun handleClick(activity: PremiumBayActivity, view: View) = activity.finish()

        /** A product's button: its purchase flow starts. */
        @JvmStatic
        fun handleProductClick(activity: PremiumBayActivity, sku: String, from: String, view: View) =
            BillingRepository.geInstance().launchBillingFlow(activity, sku, from)
    }
}
