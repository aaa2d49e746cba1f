package com.sylerel.medical.app.ui.detailscreen

import android.content.Intent
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventClickUrl
import com.sylerel.medical.app.events.EventCreateWebPrintJob
import com.sylerel.medical.app.events.EventInnerLink
import com.sylerel.medical.app.events.EventLaunchGallery
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromDetailActivity
import com.sylerel.medical.app.ui.common.RewardedAdsDialog
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The article screen: toolbar title and main image, the article in DetailFragment, the preview
 * sheet for the links tapped in it and printing. DetailActivity adds the ads.
 */
open class BaseDetailActivity : AppCompatActivity() {

    /**
     * Scoped to the activity; DetailFragment gets the same instance through
     * ViewModelProvider(requireActivity()).
     */
    val viewModel: DetailViewModel by viewModels()

    /** Serialises link clicks (clickUrlHandler). */
    val mutexClickUrl = Mutex()

    var nameArticle: String? = null
    var shareText: String? = null
    var m_tollbar_text: TextView? = null
    var m_imageCollapsingTollbar: ImageView? = null
    private var progressBar: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the theme is in effect when the views inflate.
        StaticData.changeToTheme(this, false)
        super.onCreate(savedInstanceState)
        // Without the settings loaded (the process was restarted here) the app starts again.
        if (!StaticData.isLoaded) {
            // Returns before setContentView, so none of the views or the collection are set up.
            MyApplication.get().restartApp(this)
            return
        }
        setContentView(R.layout.detail_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        m_tollbar_text = findViewById(R.id.toolbar_text)
        m_imageCollapsingTollbar = findViewById(R.id.imageCollapsingToolbar)
        progressBar = findViewById(R.id.progressBar)

        // Only on the first creation. After recreation the model, which survives configuration
        // changes, already holds the article.
        if (savedInstanceState == null) viewModel.init(intent.extras)
        lifecycleScope.launch {
            // Collects only while the activity is started; collection stops on stop and starts
            // again on start.
            repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.detail.collect { updateUI(it) } }
        }
    }

    /** The empty Detail the model starts with is skipped. */
    fun updateUI(detail: Detail) {
        // A Detail with an error passes even when its id is 0.
        if (detail.id == 0 && detail.error.isEmpty()) return
        lifecycleScope.launch { DetailLoader(detail, this@BaseDetailActivity) }
    }

    override fun onStart() {
        super.onStart()
        // Subscribed only between start and stop. Sticky events posted while stopped arrive on the
        // next registration.
        EventBus.register(this)
    }

    override fun onStop() {
        EventBus.unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Back from a link or the gallery: the progress bar shown for the click goes.
        window.decorView.post(DetailActionRunnable(this, 0))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.detail_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_share -> {
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, shareText), nameArticle))
            true
        }
        R.id.action_print -> {
            // Printing is unlocked for the session by points or a rewarded ad (DetailActionLambda.turnOnPrintPdf).
            if (PreferencesHelper.isPrintPdfActive) DetailActionLambda.postPrintJob() else showRewardedDialogTurnOnPrint()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /** Print is locked: the rewarded video or the points turn it on for the session, then the page prints. */
    private fun showRewardedDialogTurnOnPrint() {
        RewardedAdsDialog.show(
            this,
            AdsManager.Companion.Place.PdfExport,
            R.string.detail_rewarded_print_message,
            R.string.detail_rewarded_print_title,
            R.string.main_rewarded_show_ads,
            R.string.main_rewarded_premium,
            R.string.main_rewarded_cancel,
            R.string.detail_rewarded_from_print,
            R.string.main_rewarded_error,
            ShowErrorToastLambda(this),
            { },
            { DetailActionLambda.turnOnPrintPdf(); DetailActionLambda.postPrintJob() }
        )
    }

    fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
        // Hidden again if nothing comes back from the click (no ad, no other screen).
        progressBar?.postDelayed(DetailActionRunnable(this, 1), 3000L)
    }

    /** The base screen has no banner; a subclass that shows one pauses it here. */
    open fun pauseBanner() {
    }

    /** Opens the gallery of the article's images (after an interstitial: ShowAdThenGalleryCoroutine). */
    fun startGallery(id: Int) {
        lifecycleScope.launch { ShowAdThenGalleryCoroutine(this@BaseDetailActivity, id)() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLaunchGallery(event: EventLaunchGallery) {
        // The sticky event is removed on delivery so the gallery does not open again at the next
        // registration in onStart.
        EventBus.getInstance().removeStickyEvent(event)
        startActivity(Intent(this, GalleryActivity::class.java).putExtra("item_id", event.id))
    }

    /** A link of the page or of its preview sheet: after the interstitial, the main screen opens it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickUrl(event: EventClickUrl) {
        lifecycleScope.launch { clickUrlHandler(this@BaseDetailActivity, event) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInnerLink(event: EventInnerLink) {
        lifecycleScope.launch { InnerLinkClickCoroutine(event, this@BaseDetailActivity)() }
    }

    /** Prints the article's page through the system print service. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onCreateWebPrintJob(event: EventCreateWebPrintJob) {
        // Removed first, so the event is consumed even when no fragment is found below.
        EventBus.getInstance().removeStickyEvent(event)
        val fragment = supportFragmentManager.findFragmentById(R.id.detail_fragment) as? DetailFragment ?: return
        // Without an article name, the app name titles the print job.
        val name = nameArticle ?: getString(R.string.app_name)
        val printManager = getSystemService(PRINT_SERVICE) as PrintManager
        printManager.print(name, fragment.m_webView.createPrintDocumentAdapter(name), PrintAttributes.Builder().build())
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onShowAds(event: EventShowNextAdsNetworkFromDetailActivity) {
    }

    companion object {
        /** The last link or image click of any detail screen (3 s throttle). */
        @JvmStatic
        var lastClickTime: Long = 0L

        @JvmStatic
        fun hideProgressBarOnResume(activity: BaseDetailActivity) {
            activity.progressBar?.visibility = View.GONE
        }

        @JvmStatic
        fun hideProgressBarAfterTimeout(activity: BaseDetailActivity) {
            activity.progressBar?.visibility = View.GONE
        }
    }
}
