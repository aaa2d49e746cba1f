/*
 * onCreate takes the progress and message views from the binding, starts loading the animations
 * and asks the view model to begin loading. When isLoadingData turns true, the language is loaded
 * and switched. Split-install states arrive only between onResume and onPause: downloads drive the
 * progress circle, and a confirmation request opens the system dialog. An installed module leads
 * to onSuccessfulLanguageLoad, and a failure is logged and toasted. isMainScreenOpened lets only
 * the first success start the main screen.
 */
package com.sylerel.medical.app.ui.splashscreen

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.databinding.SplashscreenActivityBinding
import com.sylerel.medical.app.ui.common.circleprogress.CircleProgress
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity
import com.sylerel.medical.app.utils.FeaturesUtils
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.launch

/**
 * The splash screen: shows the logo animation and the loading progress while the view model
 * prepares the data, then installs the language modules and opens the main screen.
 */
open class FirstPrepareBase : AppCompatActivity(), Animation.AnimationListener {
    /**
     * Assigned in onCreate, which runs before onResume registers the listener on it.
     */
    lateinit var manager: SplitInstallManager
    var arrowsmall: Animation? = null
    var arrowbig: Animation? = null
    var roundleft: Animation? = null
    var logolefttext: Animation? = null
    var logolefttext24: Animation? = null
    var logohide: Animation? = null
    var progress: CircleProgress? = null
    var message: TextView? = null

    protected lateinit var binding: SplashscreenActivityBinding
    protected val viewModel: FirstPrepareViewModel by viewModels()
    /**
     * Stops a second success report, for example a late INSTALLED state, from opening the main
     * screen twice.
     */
    private var isMainScreenOpened = false

    private val installListener = SplitInstallStateUpdatedListener { state -> onInstallState(state) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashscreenActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progress = binding.progressContainer
        message = binding.message
        manager = FeaturesUtils.manager

        lifecycleScope.launch { viewModel.LoadAnimations(this@FirstPrepareBase) }
        // The observer also receives the initial false, which is ignored; only true starts the
        // language load.
        viewModel.isLoadingData().observe(this) { isLoaded ->
            if (isLoaded) lifecycleScope.launch { viewModel.LoadAndSwitchLanguage(this@FirstPrepareBase) }
        }
        // The view model ignores repeated calls, so a recreated activity does not restart the
        // loading.
        viewModel.startLoading()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregistration in onPause, so states emitted while paused never reach
        // this listener.
        manager.registerListener(installListener)
    }

    override fun onPause() {
        manager.unregisterListener(installListener)
        super.onPause()
    }

    private fun onInstallState(state: SplitInstallSessionState) {
        when (state.status()) {
            SplitInstallSessionStatus.DOWNLOADING -> {
                // A total below 1 is raised to 1 so the division cannot be by zero. For example,
                // 5,000 of 20,000 bytes gives 25.
                val total = state.totalBytesToDownload().coerceAtLeast(1)
                updateProgressUpdate(
                    (state.bytesDownloaded() * 100 / total).toInt(),
                    getString(R.string.progress_load_data)
                )
            }
            SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION ->
                manager.startConfirmationDialogForResult(state, this, REQUEST_CODE_CONFIRMATION)
            SplitInstallSessionStatus.INSTALLED -> {
                // Makes the newly installed module's code and resources reachable from this
                // activity before the main screen opens.
                SplitCompat.install(this)
                onSuccessfulLanguageLoad(StaticData.lang)
            }
            // Any other status, such as pending or installing, falls through the when and is
            // ignored.
            SplitInstallSessionStatus.FAILED ->
                toastAndLog(getString(R.string.splash_error_loading_data, state.errorCode().toString()))
        }
    }

    fun RunAnimate() {
        binding.imageViewLogoRound.startAnimation(roundleft)
        binding.imageViewLogoSmallarrow.startAnimation(arrowsmall)
        binding.imageViewLogoBigarrow.startAnimation(arrowbig)
        binding.imageView5.startAnimation(logolefttext)
        binding.imageViewLogo24.startAnimation(logolefttext24)
    }

    override fun onAnimationStart(animation: Animation?) = Unit

    override fun onAnimationRepeat(animation: Animation?) = Unit

    override fun onAnimationEnd(animation: Animation?) {
        // Once the text has come in, the clock fades to its resting look.
        if (animation === logolefttext24) binding.conatinerHoursImg.startAnimation(logohide)
    }

    fun toastAndLog(text: String) {
        Log.e(TAG, text)
        // The log entry is written at once, while the toast is shown from a coroutine tied to this
        // activity.
        lifecycleScope.launch { viewModel.ShowToast(this@FirstPrepareBase, text) }
    }

    fun updateProgressUpdate(value: Int, text: String) {
        lifecycleScope.launch { viewModel.UpdateProgress(this@FirstPrepareBase, value, text) }
    }

    /**
     * The data and the language are ready: counts the start and opens the main screen, once.
     */
    open fun onSuccessfulLanguageLoad(lang: String) {
        if (isMainScreenOpened) return
        isMainScreenOpened = true
        lifecycleScope.launch {
            // The start is counted before the main screen opens; the guard above ensures it is
            // counted at most once for this activity.
            viewModel.SaveRateStartCount(this@FirstPrepareBase)
            // A deep link's page goes on under the name the main screen opens it by.
            val page = intent.getStringExtra(FirstPrepare.EXTRA_PAGE_INTERNAL_URL).orEmpty()
            // All of the splash's own extras, including the language code, are carried on to the
            // main screen.
            startActivity(BaseItemListActivity.getIntent(this@FirstPrepareBase, page).putExtras(intent))
            // Finishing removes the splash from the back stack, so Back does not return to it.
            finish()
        }
    }

    companion object {
        private const val TAG = "FirstPrepare"
        private const val REQUEST_CODE_CONFIRMATION = 1

        /**
         * The answer to the dialog offered when the data modules cannot be installed: retry, or go
         * on without offline images.
         */
        @JvmStatic
        fun onPrepareDialogClick(base: FirstPrepareBase, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            base.lifecycleScope.launch {
                // Only the positive button retries; any other button saves the static data
                // instead.
                if (which == DialogInterface.BUTTON_POSITIVE) base.viewModel.LoadAndSwitchLanguage(base)
                else base.viewModel.SaveStaticData(base)
            }
        }
    }
}
