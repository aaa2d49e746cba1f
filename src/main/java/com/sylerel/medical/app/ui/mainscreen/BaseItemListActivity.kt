/*
 * Runs the main article list with a page drawer, toolbar search and view toggles, filter chips and
 * a side letter index. Every change of page, search text or view type ends in restarting loader 0.
 * onCreateLoader turns m_currentMenuItemd, the bundle's filter keys and viewModel state into a
 * content URI and adjusts index, margins and icons. onLoadFinished then swaps the cursor into the
 * adapter and picks a grid or linear layout before the next draw. Chip states arrive from
 * viewModel.uiState through updateUiState, bus events open details, dialogs and titles, and
 * onCreate restarts the app when StaticData is not loaded.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.Manifest
import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.devanna.utils.FinestWebView
import com.devanna.utils.FinestWebViewBaseClient
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.contracts.RefContentContract
import com.sylerel.medical.app.data.databases.InMemoryCursorLoader
import com.sylerel.medical.app.data.databases.InMemoryCursorWrapper
import com.sylerel.medical.app.data.databases.RefContentDBHelper
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventClickUrl
import com.sylerel.medical.app.events.EventDialogExportImport
import com.sylerel.medical.app.events.EventFulltextRewardedSuccess
import com.sylerel.medical.app.events.EventLaunchDetailById
import com.sylerel.medical.app.events.EventLaunchDetailByUrl
import com.sylerel.medical.app.events.EventLaunchFromLink
import com.sylerel.medical.app.events.EventRefreshWatchLater
import com.sylerel.medical.app.events.EventShowDialogClearHistory
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromListActivity
import com.sylerel.medical.app.events.EventToolboxSetTitle
import com.sylerel.medical.app.ui.common.ErrorToast
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.common.RewardedAdsDialog
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.detailscreen.DetailFragment
import com.sylerel.medical.app.ui.detailscreen.LinkInfo
import com.sylerel.medical.app.ui.detailscreen.TypeLink
import com.sylerel.medical.app.ui.features.qa_service.ui.QAActivity
import com.sylerel.medical.app.ui.features.search_by_images.ui.SearchByImageDialog
import com.sylerel.medical.app.ui.mainscreen.widgets.CursorBinderAdapter
import com.sylerel.medical.app.ui.mainscreen.widgets.IdType
import com.sylerel.medical.app.ui.mainscreen.widgets.SideIndexView
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.FeaturesUtils
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.sylerel.medical.app.utils.debounce
import com.sylerel.medical.app.utils.launchSpeechRecognition
import com.sylerel.medical.app.utils.openUrl
import com.sylerel.medical.app.utils.requestPermissionsCompat
import com.sylerel.medical.app.utils.shouldShowRequestPermissionRationaleCompat
import com.sylerel.medical.app.utils.throttleFirst
import com.sylerel.medical.app.utils.ui.perfomancedeps.MainScreenPerformanceSettings
import com.sylerel.medical.app.utils.ui.px
import com.sylerel.medical.app.utils.ui.setSafeOnClickListener
import com.sylerel.medical.app.utils.ui.setSelectableBackground
import com.sylerel.medical.app.utils.ui.updateDisplayMetrics
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.iconRes
import com.mikepenz.materialdrawer.model.interfaces.nameRes
import com.mikepenz.materialdrawer.model.interfaces.nameText
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Базовая активити списка статей: боковое меню, поиск, фильтры и загрузка списка через Loader
 */
@SuppressLint("Registered")
open class BaseItemListActivity : AppCompatActivity(), LoaderManager.LoaderCallbacks<InMemoryCursorWrapper> {

    /**
     * The drawer view from the layout; createDrawer fills it and onSaveInstanceState stores its
     * state, and both skip that work while it is null.
     */
    var m_drawer: MaterialDrawerSliderView? = null
    /**
     * Created in setupRecyclerView and cleared in onDestroy; onLoadFinished ignores results while
     * it is null, and the clear-list actions replace its cursor with an empty one without
     * reloading.
     */
    var m_adapter: CursorBinderAdapter? = null
    /**
     * Shown only for the alphabetical list and inside an open category; onCreateLoader hides it
     * for other pages and for search, and onLoadFinished feeds it the adapter's sections.
     */
    private var m_sideIndexView: SideIndexView? = null
    private var actionBarDrawerToggle: ActionBarDrawerToggle? = null
    private var m_searchMenuItem: MenuItem? = null
    private var m_searchView: SearchView? = null
    /**
     * Identifier of the page chosen in the drawer, one of the MENU_ID values; onCreateLoader,
     * onPrepareOptionsMenu, onChangeToolboxTitle and the clear-list dialog all branch on it, and
     * it survives recreation through the saved bundle or arrives with a new intent under
     * ARG_SELECTED_MENU_ITEM.
     */
    var m_currentMenuItemd = DEFAULT_FIRST_PAGE
    private var exportDataItem: MenuItem? = null
    private var voiceSearchItem: MenuItem? = null
    private var m_clearHistory: MenuItem? = null
    private var removeAdsItem: MenuItem? = null
    private var awardDialogItem: MenuItem? = null
    private var scanObjects: MenuItem? = null
    private var changeMainViewItem: MenuItem? = null
    private var changeViewInCategory: MenuItem? = null

    private var progressBar: ProgressBar? = null

    /**
     * Search text of the list now on screen: onCreateLoader sets it to the filter for a search
     * load and to null for every other page, so after recreation the search view is reopened only
     * when a search was showing.
     */
    private var m_searchFilterText: String? = null

    private var m_toolbar: Toolbar? = null

    private var m_toolbar_title: TextView? = null
    var m_recyclerView: RecyclerView? = null

    // парамтры шапки
    private var m_appbar: AppBarLayout? = null
    private lateinit var horizontalScrollViewFiltersBar: HorizontalScrollView
    private lateinit var filtersBar: ChipGroup
    private lateinit var filterName: Chip

    private var buttonSearchByPhoto: Button? = null
    private var buttonQA: Button? = null

    lateinit var filterFulltext: Chip
    private var categoryView: TextView? = null
    private lateinit var circularProgressDrawable: CircularProgressDrawable

    private lateinit var layout: View

    /**
     * Right margin the layout gives the list, read in setupRecyclerView before the first load
     * changes it; onCreateLoader restores it when the side index is shown and uses 4.px otherwise,
     * so the list spans the width the index would take.
     */
    private var m_recyclerViewMarginEnd: Int = 0

    /**
     * Shared by the adapter and the Glide preloader, so preloaded images are requested at the
     * measured size of the item views.
     */
    private lateinit var preloadSizeProvider: ViewPreloadSizeProvider<String>

    /**
     * Request code of the feature-module confirmation dialog; onActivityResult turns a cancelled
     * result with this code into a viewModel error.
     */
    private val CONFIRMATION_REQUEST_CODE = 1
    private val BUNDLE_SEARCH_STRING = "search_string"
    private val BUNDLE_MENU_ITEM_ID = "menu_item_id"

    val viewModel: MainScreenViewModel by viewModels()

    /**
     * Registered while the activity is constructed, since the Activity Result API requires
     * registration before the activity is started; the voice search menu item launches it.
     */
    private val speechRecognitionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSpeechResult(result)
        }

    /**
     * Runs on the main thread because it drives the loader manager. It stores the category in the
     * viewModel and restarts loader 0 with an empty bundle, so onCreateLoader sees no filter. In
     * category view, a positive id then opens that category and id 0 opens the list of categories.
     */
    suspend fun goInCategory(categoryInfo: CategoryInfo): Loader<InMemoryCursorWrapper> =
        withContext(Dispatchers.Main) {
            viewModel.currentCategory = categoryInfo
            supportLoaderManager.restartLoader(0, Bundle(), this@BaseItemListActivity)
        }

    /**
     * Keeps only the drawer items this install may show. The ads-related entries (other apps,
     * purchase, award dialog and the divider carrying MENU_ID_DIVIDER_DRAWER) appear only while
     * ads are not disabled. The online scanner and the image search page entry are never kept. The
     * image search service and QA entries need a non-empty service URL in remote config, and any
     * item with another identifier is kept. The filtered list goes to DrawerSetupLambda only when
     * the drawer view exists.
     */
    private fun createDrawer(savedInstanceState: Bundle?) {
        val drawerItems: Array<AbstractDrawerItem<*, *>> = buildDrawerItems()
        val items = ArrayList<AbstractDrawerItem<*, *>>()
        for (item in drawerItems) {
            val id = item.identifier
            val condition = if (id == MENU_ID_GP_OUR || id == MENU_ID_PAY || id == MENU_ID_DIVIDER_DRAWER || id == MENU_ID_AWARD_DIALOG) {
                !PreferencesHelper.isAdsDisabled(this)
            } else if (id == MENU_ID_SCANNER_ONLINE) {
                false
            } else if (id == MENU_ID_SEARCH_BY_IMAGE) {
                false
            } else if (id == MENU_ID_SEARCH_BY_IMAGE_SERVICE) {
                MyApplication.get().remoteConfig.features_search_by_image_service_params.serviceUrl.isNotEmpty()
            } else if (id == MENU_ID_QA_JOURNAL) {
                MyApplication.get().remoteConfig.features_qa_with_citations_service_params.serviceUrl.isNotEmpty()
            } else {
                true
            }
            if (condition) {
                items.add(item)
            }
        }

        m_drawer?.let { DrawerSetupLambda(ArrayList<IDrawerItem<*>>(items), this, savedInstanceState)(it) }
    }

    /**
     * Empty here; only an overriding subclass reacts to the identifier.
     */
    open fun menuItemClick(identifier: Long) {}

    /**
     * Restarts loader 0 with the viewModel's bundle for the text. On the full list, onCreateLoader
     * takes the search branch only when that bundle's filter is non-empty and otherwise shows the
     * plain list again.
     */
    fun performSearch(searchString: String?) {
        val bundle = viewModel.getBundleForSearch(searchString)
        supportLoaderManager.restartLoader(0, bundle, this)
    }

    /**
     * Only a successful result with data counts. All recognised alternatives are joined with nulls
     * dropped, so ["heart", "hurt"] becomes "heart, hurt", and an empty join changes nothing. The
     * text is put into the expanded search view without submitting, and the list is reloaded here
     * with it.
     */
    private fun onSpeechResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK && result.data != null) {
            val results = result.data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            val spokenText =
                results?.filterNotNull()?.joinToString(", ") ?: ""
            if (spokenText.isNotEmpty()) {
                m_searchMenuItem?.expandActionView()
                m_searchView?.setQuery(spokenText, false)
                val bundle = viewModel.getBundleForSearch(spokenText)
                supportLoaderManager.restartLoader(0, bundle, this)
            }
        }
    }

    /**
     * Opens the QA screen with the one-argument factory, while startQAService passes true as a
     * second argument.
     */
    fun qaJournal() {
        startActivity(QAActivity.newIntent(baseContext))
    }

    /**
     * Builds every possible drawer item in display order, and createDrawer then drops the ones
     * this install may not show. Each identifier is a MENU_ID constant, which is how clicks and
     * m_currentMenuItemd map back to pages; every icon is tinted white.
     */
    private fun buildDrawerItems(): Array<AbstractDrawerItem<*, *>> {
        val itemAll = PrimaryDrawerItem().apply {
            nameRes = R.string.app_format_all
            iconRes = R.drawable.ic_in_favolites
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_ALL_ITEMS
        }

        val itemQA = PrimaryDrawerItem().apply {
            nameRes = R.string.qa_drawer_menu
            iconRes = R.drawable.san_no_image_available
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_QA_JOURNAL
        }

        val favorites = PrimaryDrawerItem().apply {
            nameRes = R.string.app_favolite
            iconRes = R.drawable.ic_bookmark_border_black_24dp
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_FAVORITES
        }

        val history = PrimaryDrawerItem().apply {
            nameRes = R.string.app_history
            iconRes = R.drawable.ic_history_black_24dp
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_HISTORY

        }

        val watchLater = PrimaryDrawerItem().apply {
            nameRes = R.string.app_watch_later
            iconRes = R.drawable.ic_watch_later_black_24dp
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_WATCH_LATER
        }

        val divider = DividerDrawerItem()

        // The three image-related entries take their labels from MyApplication.getRemoteString
        // rather than from fixed string resources.
        val scannerOnline = PrimaryDrawerItem().apply {
            name = StringHolder(MyApplication.getRemoteString(R.string.search_images_item_label))
            iconRes = R.drawable.ic_open_in_browser_black_24dp
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_SCANNER_ONLINE
        }

        val searchByImagePage1 = PrimaryDrawerItem().apply {
            name = StringHolder(MyApplication.getRemoteString(R.string.search_images_service_page1_item_label))
            iconRes = R.drawable.ic_image_black_24dp
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_SEARCH_BY_IMAGE
        }

        val searchByImage = PrimaryDrawerItem().apply {
            name = StringHolder(MyApplication.getRemoteString(R.string.search_images_service_item_label))
            iconRes = R.drawable.ic_open_in_browser_black_24dp
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_SEARCH_BY_IMAGE_SERVICE
        }
        val awardDialog = PrimaryDrawerItem().apply {
            nameRes = R.string.write_to_author_drawer
            iconRes = R.drawable.ic_award_24dp
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_AWARD_DIALOG
        }
        /**
         * Настройки
         */
        val settings = PrimaryDrawerItem().apply {
            nameRes = R.string.app_settings
            iconRes = R.drawable.ic_settings_24px
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_SETTINGS
        }
        /**
         * поделиться
         */
        val share = PrimaryDrawerItem().apply {
            nameText = MyApplication.getRemoteString(R.string.app_share_app)
            iconRes = R.drawable.ic_share_black_24dp
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_SHARE
        }
        // A divider given MENU_ID_DIVIDER_DRAWER, so createDrawer hides it together with the other
        // ads-related entries.
        val rateUs = DividerDrawerItem().apply {
            identifier = MENU_ID_DIVIDER_DRAWER
        }
        val openProductsLit = PrimaryDrawerItem().apply {
            nameRes = R.string.app_other_our_apps
            iconRes = R.drawable.ic_business_black_24dp
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_GP_OUR
        }
        val payDrawerItem = PrimaryDrawerItem().apply {
            nameRes = R.string.bye_premium
            iconRes = R.drawable.ic_payment_24px
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_PAY
        }
        val dividerBottom = DividerDrawerItem()

        val sendEmail = PrimaryDrawerItem().apply {
            nameRes = R.string.app_feessback
            iconRes = R.drawable.ic_shop_black_24dp
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_SEND_EMAIL
        }
        /**
         * О приложении
         */
        val about = PrimaryDrawerItem().apply {
            nameRes = R.string.app_about
            iconRes = R.drawable.ic_info_black_24dp
            isIconTinted = true
            iconColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.white)
            identifier = MENU_ID_ABOUT
        }

        // The order here is the order in the drawer, since createDrawer keeps the surviving items
        // in sequence.
        return arrayOf(
            itemAll,
            itemQA,
            favorites,
            history,
            watchLater,
            divider,
            scannerOnline,
            searchByImagePage1,
            searchByImage,
            awardDialog,
            settings,
            share,
            rateUs,
            openProductsLit,
            payDrawerItem,
            dividerBottom,
            sendEmail, about
        )
    }

    /**
     * Clears the history table and empties the list at once by handing the adapter a cursor
     * wrapper over null, with no reload. Any exception, including a failed cast of the repository
     * or a null adapter, is shown as a toast instead of escaping.
     */
    private fun clearHistory() {
        try {
            (MyApplication.get().repoData.value as RefContentDBHelper).clearHistory()
            m_adapter!!.swapCursor(InMemoryCursorWrapper(null))
        } catch (e: Exception) {
            MyApplication.showToast(ExceptionUtils.getMessage(e))
        }
    }

    /**
     * Отчистка списка "смотреть позже"
     */
    private fun clearWatchLaterList() {
        // Same pattern as clearHistory, for the watch-later table.
        try {
            (MyApplication.get().repoData.value as RefContentDBHelper).clearWatchLaterList()
            m_adapter!!.swapCursor(InMemoryCursorWrapper(null))
        } catch (e: Exception) {
            MyApplication.showToast(ExceptionUtils.getMessage(e))
        }
    }

    /**
     * Static entry points for the Java click dispatchers; each one forwards to the matching member
     * of the activity it receives, so the behaviour lives in those members.
     */
    companion object {

        // The click actions of BaseItemClickListener and BaseItemDialogClickListener.
        @JvmStatic
        fun onSearchByImageClick(activity: BaseItemListActivity, view: View) = activity.startFeatureSearchByImage()

        @JvmStatic
        fun onFilterNameClick(activity: BaseItemListActivity, view: View) = activity.viewModel.filterNameClick()

        @JvmStatic
        fun onDialogActionClick(activity: BaseItemListActivity, view: View) = activity.viewModel.showRewardedDialog()

        @JvmStatic
        fun onSearchByPhotoClick(activity: BaseItemListActivity, view: View) {
            TrackerUtils.buttonSearchByPhotoClick()
            activity.startFeatureSearchByImage()
        }

        @JvmStatic
        fun onQAServiceClick(activity: BaseItemListActivity, view: View) = activity.startQAService()

        @JvmStatic
        fun onFulltextChipClick(activity: BaseItemListActivity, view: View) = activity.viewModel.filterFulltextClick()

        // The full-text chip's error click (FulltextFilterClickListener) and the progress bar's
        // removal (TargetActionRunnable), under the names those Java dispatchers call.
        @JvmStatic
        fun onFulltextErrorClick(activity: BaseItemListActivity, state: FilterFulltext, view: View) =
            activity.showErrorDialog((state as FilterFulltext.DownloadFeatureError).message)

        /**
         * hideProgressBar posts its work to the UI thread, so a dispatcher may call this from any
         * thread.
         */
        @JvmStatic
        fun runPendingUpdate(activity: BaseItemListActivity) = activity.hideProgressBar()

        /**
         * Retry button of the full-text error dialog: starts the feature download again through
         * the viewModel.
         */
        @JvmStatic
        fun onErrorDialogRetry(activity: BaseItemListActivity, dialog: DialogInterface, which: Int) =
            activity.viewModel.startDownloadFulltext()

        /**
         * Same steps as the positive button built in showDialogClearHistory for the watch-later
         * page: the list is cleared first, then the dialog is dismissed.
         */
        @JvmStatic
        fun onClearWatchLaterConfirm(activity: BaseItemListActivity, dialog: DialogInterface, which: Int) {
            activity.clearWatchLaterList()
            dialog.dismiss()
        }

        /**
         * Matches the exit button of showCorruptDBDialog: the dialog is cancelled and the activity
         * finished, since the list cannot be shown.
         */
        @JvmStatic
        fun onCorruptDbDialogDismiss(activity: BaseItemListActivity, dialog: DialogInterface, which: Int) {
            dialog.cancel()
            activity.finish()
        }

        /**
         * Positive button of the clear-history dialog: clears first, then dismisses.
         */
        @JvmStatic
        fun onClearHistoryConfirm(activity: BaseItemListActivity, dialog: DialogInterface, which: Int) {
            activity.clearHistory()
            dialog.dismiss()
        }

        /**
         * Extra key under which getIntent passes the page name.
         */
        private const val ARG_PAGE_NAME = "page_name"
        /**
         * Identifiers shared by the drawer items and m_currentMenuItemd; pages are told apart only
         * by equality with these values, so no two pages may share one.
         */
        @JvmStatic val MENU_ID_ALL_ITEMS = 0L
        @JvmStatic val MENU_ID_FAVORITES = 1L
        @JvmStatic val MENU_ID_HISTORY = 2L
        @JvmStatic val MENU_ID_WATCH_LATER = 100L
        @JvmStatic val MENU_ID_PROFILE = 3L
        @JvmStatic val MENU_ID_ABOUT = 4L
        @JvmStatic val MENU_ID_SETTINGS = 6L
        @JvmStatic val MENU_ID_SEND_EMAIL = 7L
        @JvmStatic val MENU_ID_SCANNER_ONLINE = 8L
        @JvmStatic val MENU_ID_SEARCH_BY_IMAGE = 9L
        @JvmStatic val MENU_ID_SHARE = 10L
        @JvmStatic val MENU_ID_SEARCH_BY_IMAGE_SERVICE = 11L
        @JvmStatic val MENU_ID_AWARD_DIALOG = 12L
        @JvmStatic val MENU_ID_PAY = 1000L
        @JvmStatic val MENU_ID_GP_OUR = 1002L
        @JvmStatic val MENU_ID_DIVIDER_DRAWER = 5000L

        /**
         * MENU_ID_QA_JOURNAL is defined as this value, so the QA drawer item carries 14 and a
         * check for either constant matches both.
         */
        @JvmStatic
        val MENU_ID_DREAM_JOURNAL = 14L

        /**
         * Пункт меню QA-service
         */
        @JvmStatic val MENU_ID_QA_JOURNAL = MENU_ID_DREAM_JOURNAL

        /**
         * Страница по умолчанию при загрузке
         */
        @JvmStatic val DEFAULT_FIRST_PAGE: Long = MENU_ID_ALL_ITEMS

        @JvmStatic val TAG: String = "BaseItemListActivity"

        @JvmStatic val PROFILE_SETTING = 1

        /**
         * Extra read by onNewIntent to switch page; a missing extra means DEFAULT_FIRST_PAGE, the
         * full list.
         */
        @JvmStatic val ARG_SELECTED_MENU_ITEM = "selected_menu_item"

        // The dialogs' dismiss-only buttons as DialogClickDispatcher calls them: the error dialog's
        // negative button and the cancel buttons of the clear-history and clear-watch-later dialogs.
        @JvmStatic fun handleDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /**
         * Same dismiss-only action as handleDialogClick, under the name another dispatcher calls.
         */
        @JvmStatic fun handleAlertClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        @JvmStatic fun handlePromptClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /**
         * Builds an intent for ItemsListActivity, not this base class, with the page name under
         * ARG_PAGE_NAME.
         */
        @JvmStatic
        fun getIntent(context: Context, pageName: String): Intent {
            return Intent(context, ItemsListActivity::class.java)
                .putExtra(ARG_PAGE_NAME, pageName)
        }
    }

    /**
     * When the system says a rationale should be shown, the explanation dialog comes first and its
     * OK button makes the request. Otherwise a toast says the permission is missing and the
     * request follows at once. Request code 0 is the one onRequestPermissionsResult handles, equal
     * to PERMISSION_REQUEST_CAMERA.
     */
    private fun requestCameraPermission() {
        if (shouldShowRequestPermissionRationaleCompat(Manifest.permission.CAMERA)) {
            CameraPermissionDialog.show(this@BaseItemListActivity) {
                requestPermissionsCompat(arrayOf(Manifest.permission.CAMERA), 0)
            }
        } else {
            Toast.makeText(
                this@BaseItemListActivity,
                this@BaseItemListActivity.getString(R.string.camera_permission_not_granted),
                Toast.LENGTH_SHORT
            ).show()
            requestPermissionsCompat(
                arrayOf(
                    Manifest.permission.CAMERA
                ),
                0
            )
        }
    }

    fun checkCameraPermission() {}

    /**
     * Only request code 0 is handled here. It counts as granted only with exactly one result equal
     * to PERMISSION_GRANTED, so an interrupted request, which delivers empty arrays, shows the
     * denied toast. A grant goes straight on to startScannerOnline, and other codes go to the
     * superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 0) {
            // Request for camera permission.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    this@BaseItemListActivity,
                    this@BaseItemListActivity.getString(R.string.camera_permission_granted),
                    Toast.LENGTH_SHORT
                ).show()
                startScannerOnline()
            } else {
                Toast.makeText(
                    this@BaseItemListActivity,
                    this@BaseItemListActivity.getString(R.string.main_camera_permission_denied),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Reuses the intent that started this activity, retargeted by explicit package and class name
     * at an activity of another app, so its extras go along. Any Throwable from the launch, such
     * as the target app being absent, is logged, recorded and shown as an error toast.
     */
    private fun startScannerOnline() {
        val intent: Intent? = this.intent
        intent?.setClassName(
            "com.soft24hours.dictionaries.dictionary23",
            "com.soft24hours.dictionaries.dictionary23.ml.search.images.ScannerOnlineActivity"
        )
        try {
            this@BaseItemListActivity.startActivity(intent)
        } catch (e: Throwable) {
            Log.e(TAG, e) { "failed startScannerOnline" }
            ExceptionUtils.crashlyticsRecordException(e, "failed startScannerOnline")
            ErrorToast.handleAndShowError(this@BaseItemListActivity, e)
        }
    }

    /**
     * launchWhenResumed holds the database write until the activity is resumed and suspends it
     * while paused; the entry stores the link's id and main image.
     */
    fun startWatchLaterAction(linkInfo: LinkInfo) {
        lifecycleScope.launchWhenResumed {
            (MyApplication.get().repoData.value as RefContentDBHelper)
                .addToWatchLaterList(linkInfo.id, linkInfo.mainImage)
        }
    }

    /**
     * Maps the current state to a content URI. History, watch later and favourites take precedence
     * over any filter. Otherwise an empty filter gives the category or alphabetical list, and a
     * non-empty one gives a search. Each branch also sets the side index, the list's right margin
     * and the two view-toggle flags, and every branch except search posts a title event. The
     * returned loader carries the category, grid and full-text flags for onLoadFinished.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): InMemoryCursorLoader {
        val uri: Uri
        var filter: String? = null
        var inCategoriesView = false
        var gridView = false
        var searchName = false
        var searchFulltext = false
        // A null bundle, as onNewIntent passes for a page switch, keeps every default: no filter
        // and neither search flag, so the page alone decides what loads.
        if (args != null) {
            filter = args.getString("filter", null)
            searchName = args.getBoolean("search_by_name", false)
            searchFulltext = args.getBoolean("search_by_fulltext", false)
        }
        // Hidden up front; only the branch for an open category shows the label again.
        categoryView?.visibility = View.GONE
        if (MENU_ID_HISTORY == m_currentMenuItemd) {
            // History reads its own URI, with favorites=true appended as a query parameter.
            uri = RefContentContract.History.CONTENT_HISTORY_URI.buildUpon()
                .appendQueryParameter("favorites", "true").build()
            m_searchFilterText = null
            m_sideIndexView?.visibility = View.GONE
            // With the side index hidden, the list's right margin drops to 4.px; the branches that
            // show the index put back m_recyclerViewMarginEnd instead.
            m_recyclerView?.let {
                val params = it.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    4.px,
                    params.bottomMargin
                )
            }
            // History and favourites follow the global element view type, which means a grid when
            // it is 1; watch later stays linear, as setupRecyclerView also keeps it.
            gridView = StaticData.allElementsViewType == 1
            // The sticky title event makes onChangeToolboxTitle recompute the toolbar text from
            // m_currentMenuItemd.
            EventBus.getInstance().postSticky(EventToolboxSetTitle())
            // Neither view toggle applies to these lists; the flags reach the menu items at the
            // end of this method and again in onPrepareOptionsMenu.
            viewModel.visibleIconChangeMainViewItem = false
            viewModel.visibleIconChangeViewInCategory = false
        } else if (MENU_ID_WATCH_LATER == m_currentMenuItemd) {
            uri = RefContentContract.WatchLater.CONTENT_WATCH_LATER_URI.buildUpon().build()
            m_searchFilterText = null
            m_sideIndexView?.visibility = View.GONE
            m_recyclerView?.let {
                val params = it.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    4.px,
                    params.bottomMargin
                )
            }
            EventBus.getInstance().postSticky(EventToolboxSetTitle())

            gridView = false
            viewModel.visibleIconChangeMainViewItem = false
            viewModel.visibleIconChangeViewInCategory = false
        } else if (MENU_ID_FAVORITES == m_currentMenuItemd) {
            uri = RefContentContract.Titles.CONTENT_FAVORITES_URI.buildUpon().appendQueryParameter(
                "favorites", "true"
            ).build()
            m_searchFilterText = null
            m_sideIndexView?.visibility = View.GONE
            m_recyclerView?.let {
                val params = it.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    4.px,
                    params.bottomMargin
                )
            }
            EventBus.getInstance().postSticky(EventToolboxSetTitle())
            gridView = StaticData.allElementsViewType == 1
            viewModel.visibleIconChangeMainViewItem = false
            viewModel.visibleIconChangeViewInCategory = false
        } else if (TextUtils.isEmpty(filter)) {
            // Type 2 is the category view; any other type gives the alphabetical list.
            if (viewModel.getTypeMainView() == 2) { // CategoryInfo view
                val categoryId = viewModel.currentCategory.id
                val name = viewModel.currentCategory.name
                // The category id travels as a query parameter, and id 0 asks for the list of
                // categories itself.
                uri = RefContentContract.Titles.CONTENT_CATEGORIES_URI.buildUpon()
                    .appendQueryParameter("category_id", categoryId.toString()).build()
                m_searchFilterText = null

                // для UI
                if (categoryId > 0) {
                    // A positive id means a category is open. Its name fills the label, and the
                    // index is shown with the original margin if it was not yet visible.
                    categoryView?.visibility = View.VISIBLE
                    categoryView?.text = name
                    if (m_sideIndexView == null || m_sideIndexView!!.visibility != View.VISIBLE) {
                        m_sideIndexView?.visibility = View.VISIBLE
                        m_recyclerView?.let {
                            val params = it.layoutParams as ViewGroup.MarginLayoutParams
                            params.setMargins(
                                params.leftMargin,
                                params.topMargin,
                                m_recyclerViewMarginEnd,
                                params.bottomMargin
                            )
                        }
                    }
                    gridView = StaticData.allElementsViewType == 1
                    viewModel.visibleIconChangeMainViewItem = false
                    viewModel.visibleIconChangeViewInCategory = true

                    // если поиск не открыт, обновляем меню
                    if (m_searchMenuItem != null && !m_searchMenuItem!!
                            .isActionViewExpanded
                    ) {
                        // Icons refresh through invalidateOptionsMenu only while the search view
                        // is collapsed; with search expanded the menu is left as it is.
                        invalidateOptionsMenu()
                    }
                } else {
                    // список категорий
                    gridView = true
                    inCategoriesView = true
                    m_sideIndexView?.visibility = View.GONE
                    m_recyclerView?.let {
                        val params = it.layoutParams as ViewGroup.MarginLayoutParams
                        params.setMargins(
                            params.leftMargin,
                            params.topMargin,
                            4.px,
                            params.bottomMargin
                        )
                    }
                    viewModel.visibleIconChangeMainViewItem = true
                    viewModel.visibleIconChangeViewInCategory = false

                    // если поиск не открыт, обновляем меню
                    if (m_searchMenuItem != null && !m_searchMenuItem!!
                            .isActionViewExpanded
                    ) {
                        invalidateOptionsMenu()
                    }
                }

                EventBus.getInstance().postSticky(EventToolboxSetTitle())
            } else { // Alphabetical view
                // Alphabetical view: the plain titles URI, with the side index visible and the
                // original right margin.
                uri = RefContentContract.Titles.CONTENT_TITLES_URI
                m_searchFilterText = null
                m_sideIndexView?.visibility = View.VISIBLE
                m_recyclerView?.let {
                    val params = it.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        params.leftMargin,
                        params.topMargin,
                        m_recyclerViewMarginEnd,
                        params.bottomMargin
                    )
                }
                EventBus.getInstance().postSticky(EventToolboxSetTitle())
                gridView = StaticData.allElementsViewType == 1
                viewModel.visibleIconChangeMainViewItem = true
                viewModel.visibleIconChangeViewInCategory = false

                // если поиск не открыт, обновляем меню
                if (m_searchMenuItem != null && !m_searchMenuItem!!
                        .isActionViewExpanded
                ) {
                    invalidateOptionsMenu()
                }
            }
        } else {
            // Search: the text goes in as the filter parameter, and each flag is appended as 1
            // only when set. For example, "flu" searched by name only gives
            // filter=flu&search_by_name=1. m_searchFilterText keeps the text for tracking in
            // onLoadFinished and for recreation.
            val builder = RefContentContract.Titles.CONTENT_SEARCH_URI.buildUpon()
                .appendQueryParameter("filter", filter)
            if (searchName) builder.appendQueryParameter("search_by_name", "1")
            if (searchFulltext) builder.appendQueryParameter("search_by_fulltext", "1")
            uri = builder.build()
            m_searchFilterText = filter
            m_sideIndexView?.visibility = View.GONE
            m_recyclerView?.let {
                val params = it.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    4.px,
                    params.bottomMargin
                )
            }
            viewModel.visibleIconChangeMainViewItem = false
            viewModel.visibleIconChangeViewInCategory = false
        }
        // The menu items are null until onCreateOptionsMenu has run; the flags stay in the
        // viewModel for onPrepareOptionsMenu.
        changeMainViewItem?.isVisible = viewModel.visibleIconChangeMainViewItem
        changeViewInCategory?.isVisible = viewModel.visibleIconChangeViewInCategory
        // The flags are set after construction so that onLoadFinished can read them back from the
        // finished loader.
        val loader = InMemoryCursorLoader(this@BaseItemListActivity, uri, null, null, null, null)
        loader.inCategoriesView = inCategoriesView
        loader.isGridView = gridView
        loader.isFulltextSearch = searchFulltext
        return loader
    }

    /**
     * Builds the overlay only while no bar exists, so repeated calls add at most one bar. The bar
     * sits centred in a full-screen FrameLayout added over the content until hideProgressBar
     * removes it.
     */
    fun showProgressBar() {
        if (progressBar == null) {
            progressBar = ProgressBar(this@BaseItemListActivity)
            progressBar!!.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.CENTER
            }
            var frameLayout = FrameLayout(this@BaseItemListActivity)
            frameLayout.addView(progressBar)
            addContentView(frameLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Runs on the UI thread because background bus subscribers and the web view callback call it.
     * It removes the bar from its FrameLayout parent and clears the field, so the next
     * showProgressBar builds a new one; with no bar it does nothing.
     */
    private fun hideProgressBar() {
        runOnUiThread {
            progressBar?.let { bar ->
                val parent = bar.parent
                if (parent is FrameLayout) {
                    parent.removeView(bar)
                }
                progressBar = null
            }
        }
    }

    /**
     * The context is wrapped with the chosen locale before the superclass sees it, so resources
     * resolve in that language. SplitCompat.installActivity lets the activity reach code and
     * resources of on-demand feature modules.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
        SplitCompat.installActivity(this)
    }

    /**
     * Inside a category, back returns to the list of categories through goInCategory with id 0;
     * only from the top level does it leave the activity.
     */
    override fun onBackPressed() {
        if (viewModel.currentCategory.id != 0) {
            lifecycleScope.launch {
                goInCategory(CategoryInfo(0, ""))
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The saved search text and page are restored before anything reads them, and the theme is
     * applied before super.onCreate so the views inflate with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // восстанавливаем текст поиска и выбранный пункт меню
        savedInstanceState?.let { bundle ->
            m_searchFilterText = bundle.getString(BUNDLE_SEARCH_STRING, "")
            // Missing keys give an empty search text and the default page.
            m_currentMenuItemd = bundle.getLong(BUNDLE_MENU_ITEM_ID, DEFAULT_FIRST_PAGE)
        }

        StaticData.changeToTheme(this, false)
        super.onCreate(savedInstanceState)

        // Without loaded static data the list cannot be built, so the else branch restarts the app
        // instead.
        if (StaticData.isLoaded) {
            setContentView(R.layout.blocks_view)
            MainScreenPerformanceSettings.refresh()

            layout = findViewById(R.id.list_and_detail_container)

            m_appbar = findViewById(R.id.additional_view_container)
            m_toolbar = findViewById(R.id.toolbar)
            m_toolbar_title = findViewById(R.id.toolbar_title)

            horizontalScrollViewFiltersBar = findViewById(R.id.root_horizontalScrollViewFiltersBar)
            filtersBar = findViewById(R.id.root_filtersBar)
            filterName = findViewById(R.id.root_filterName)
            filterName.setOnClickListener { viewModel.filterNameClick() }
            filterFulltext = findViewById(R.id.root_filterFulltext)
            circularProgressDrawable = CircularProgressDrawable(this)

            categoryView = findViewById(R.id.root_category)
            categoryView?.let { view ->
                view.setSelectableBackground(view.context)
                view.setOnClickListener {
                    lifecycleScope.launch {
                        goInCategory(CategoryInfo(0, ""))
                    }
                }
                // On creation the label shows the open category only when the viewModel holds a
                // category and its prevStateCursor still equals a fresh PrevStateCursor().
                if (viewModel.currentCategory.id != 0 && viewModel.prevStateCursor == PrevStateCursor()) {
                    view.text = viewModel.currentCategory.name
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }

            setSupportActionBar(m_toolbar)

            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setHomeButtonEnabled(true)

            // init some display params
            updateDisplayMetrics()

            // The list view must exist in the layout; the two buttons may be missing and are
            // checked for null.
            val recyclerView = findViewById<RecyclerView>(R.id.film_recycler_view)!!
            buttonSearchByPhoto = findViewById(R.id.buttonSearchByPhoto)
            buttonQA = findViewById(R.id.buttonQA)
            // setupRecyclerView has to run before the side index setup below, which needs
            // m_adapter to be set.
            setupRecyclerView(recyclerView)

            val remoteConfig = MyApplication.get().remoteConfig
            // The photo button's text comes from remote strings. It shows only when remote config
            // both enables it and supplies a service URL, and updateUiState revisits its
            // visibility whenever the filter bar changes.
            if (buttonSearchByPhoto != null) {
                buttonSearchByPhoto!!.text =
                    remoteConfig.remoteStrings[R.string.search_by_image_title]
                if (remoteConfig.show_button_search_by_image && remoteConfig.features_search_by_image_service_params.serviceUrl.isNotEmpty()) {

                    TrackerUtils.searchByImageShowButton()

                    buttonSearchByPhoto!!.visibility = View.VISIBLE
                    buttonSearchByPhoto!!.setOnClickListener {
                        TrackerUtils.buttonSearchByPhotoClick()
                        startFeatureSearchByImage()
                    }
                } else {
                    buttonSearchByPhoto!!.visibility = View.GONE
                }
            }

            // The QA button needs only a QA service URL.
            if (buttonQA != null) {
                buttonQA!!.text = remoteConfig.remoteStrings[R.string.qa_add_title]
                if (remoteConfig.features_qa_with_citations_service_params.serviceUrl.isNotEmpty()) {

                    TrackerUtils.qaServiceShowButton()

                    buttonQA!!.visibility = View.VISIBLE
                    buttonQA!!.setOnClickListener { startQAService() }
                } else {
                    buttonQA!!.visibility = View.GONE
                }
            }

            // Letter clicks pass through debounce with 600 ms in lifecycleScope before
            // SectionScrollListener scrolls to the letter; no listener is set when the adapter or
            // the index is missing.
            m_sideIndexView = findViewById(R.id.side_index)
            m_sideIndexView?.visibility = View.VISIBLE
            if (m_adapter != null && m_sideIndexView != null) {
                val onIndexClick = debounce(600L, lifecycleScope) { letter: String ->
                    SectionScrollListener(this@BaseItemListActivity)(letter)
                }
                m_sideIndexView?.setOnItemClickListener(onIndexClick)
            }

            // Bus events start arriving from here and stop with the unregister in onDestroy.
            EventBus.register(this)
            m_drawer = findViewById(R.id.maindrawer)
            val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
            // The toggle ties the drawer to the toolbar's navigation icon; onOptionsItemSelected
            // lets it handle clicks first, and onResume syncs its state.
            val toggle = ActionBarDrawerToggle(
                this@BaseItemListActivity,
                drawerLayout,
                m_toolbar,
                R.string.drawer_open,
                R.string.drawer_close
            )
            drawerLayout.addDrawerListener(toggle)
            actionBarDrawerToggle = toggle

            createDrawer(savedInstanceState)

            // боковой индекс виден только для полного списка без поиска
            if (TextUtils.isEmpty(m_searchFilterText)
                && MENU_ID_ALL_ITEMS == m_currentMenuItemd
            ) {
                m_sideIndexView?.apply {
                    visibility = View.VISIBLE
                }
            } else {
                m_sideIndexView?.apply {
                    visibility = View.GONE
                }
            }

            // Collects UI state for the activity's lifetime; lifecycleScope cancels the collection
            // when the activity is destroyed.
            lifecycleScope.launch {
                viewModel.uiState.collect { uiState ->
                    updateUiState(uiState)
                }
            }
            // Runs once the activity is started. initLoader reuses a loader that already holds id
            // 0, so after recreation the earlier results are kept. The privacy policy dialog
            // appears only on a fresh start.
            lifecycleScope.launchWhenStarted {
                supportLoaderManager.initLoader(
                    0,
                    viewModel.getBundleForSearch(m_searchFilterText),
                    this@BaseItemListActivity
                )
                // On a fresh start, the page handed on by the splash (a deep link) opens.
                initLoaderAndOpenDetail(this@BaseItemListActivity, savedInstanceState)
                if (savedInstanceState == null) {
                    showPrivacyPolicyDialog()
                }
            }
        } else {
            MyApplication.get().restartApp(this)
        }
    }

    /**
     * Runs the callback once the privacy policy is accepted (at once if it was before).
     */
    suspend fun showPrivacyPolicyDialog(callback: () -> Unit = {}) {
        showPrivacyPolicy(callback)
    }

    /**
     * Inflates the low-end or full menu and keeps the item references that onPrepareOptionsMenu
     * and onCreateLoader adjust. findItem gives null for an item missing from the chosen menu, but
     * the search item is dereferenced with !! and so must exist in both.
     */
    override fun onCreateOptionsMenu(menuN: Menu): Boolean {
        val menu = menuInflater
        menu.inflate(
            if (StaticData.isLowEndDevice) R.menu.menu_list_items_low_end_device else R.menu.menu_list_items,
            menuN
        )
        m_clearHistory = menuN.findItem(R.id.clear_history)
        exportDataItem = menuN.findItem(R.id.action_export_import_lists)
        removeAdsItem = menuN.findItem(R.id.action_buy_premium_remove_ads)
        awardDialogItem = menuN.findItem(R.id.action_award_dialog)
        voiceSearchItem = menuN.findItem(R.id.action_voice_search)

        changeMainViewItem = menuN.findItem(R.id.change_main_view)
        changeViewInCategory = menuN.findItem(R.id.change_view_in_category)
        m_searchMenuItem = menuN.findItem(R.id.action_search)
        m_searchView = m_searchMenuItem!!.actionView as SearchView
        m_searchView?.apply {
            // строка поиска на всю ширину
            maxWidth = Int.MAX_VALUE
            // задаем обработчика событий поиска
            setThrottledSearch()

            // сразу разворачиваем строку поиска, если был текст поиска
            if (!TextUtils.isEmpty(m_searchFilterText)) {
                m_searchMenuItem?.expandActionView()
                setQuery(m_searchFilterText, false)
            }

            // Focus on the search text shows the filter chips through the viewModel, and gaining
            // focus also marks full-text search as searched.
            setOnQueryTextFocusChangeListener { _, hasFocus ->
                viewModel.setChipsVisibility(hasFocus)
                if (hasFocus) {
                    viewModel.fulltextSearched()
                }
            }
        }
        // The scan action's Lottie animation is configured from the remote searchByImage entry
        // only when that entry has a URL. A failed download falls back to the bundled
        // imageSearch.json asset and is recorded. The repeat count, where -1 is Lottie's infinite,
        // and the speed are copied as given.
        scanObjects = menuN.findItem(R.id.action_scan_objects)
        val animationView =
            scanObjects?.actionView?.findViewById<LottieAnimationView>(R.id.scanObjectsAction)
        // записываем параметры анимации в Item
        val remoteConfig =
            MyApplication.get().remoteConfig
        try {
            val menuParams =
                remoteConfig.menu_animations_params.items
            menuParams?.apply {
                val params =
                    this["searchByImage"]
                params?.apply {
                    val url =
                        this.jsonUrl
                    val repeatCount = this.repeatCount
                    val speed =
                        this.speed

                    if (url.isNotEmpty()) {
                        animationView?.apply {
                            setAnimationFromUrl(url)
                            setFailureListener { even ->
                                animationView.setAnimation("imageSearch.json")
                                ExceptionUtils.crashlyticsRecordException(
                                    even,
                                    TAG + " imageSearch error " + url
                                )
                            }
                        }
                        if (repeatCount == -1) {
                            animationView?.apply {
                                this.repeatCount = -1
                            }
                        } else {
                            animationView?.apply {
                                this.repeatCount = repeatCount
                            }
                        }
                        animationView?.apply {
                            this.speed = speed.toFloat()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A failure while reading the animation config is only recorded, and the menu is still
            // shown.
            ExceptionUtils.crashlyticsRecordException(e, "$TAG: can't get items")
        }
        animationView?.setOnClickListener { startFeatureSearchByImage() }
        // The scan item, like the other image-search entry points, needs a service URL.
        scanObjects?.isVisible =
            MyApplication.get().remoteConfig
                .features_search_by_image_service_params.serviceUrl.isNotEmpty()
        return true
    }

    /**
     * Обработчик ввода текста в строке поиска
     */
    private fun setThrottledSearch() {
        // Every text change launches a coroutine that restarts the loader with the new text, and
        // submit restarts it directly; clearing the text reloads the plain list. Returning true
        // marks the event handled, so SearchView does not start its own search intent on submit.
        m_searchView?.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(text: String?): Boolean {
                    lifecycleScope.launch {
                        performSearch(text)
                    }
                    return true
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    performSearch(query)
                    return true
                }
            }
        )
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        try {
            preloadSizeProvider = ViewPreloadSizeProvider()

            // Item clicks pass through throttleFirst with 500 ms when ads are disabled and 1500 ms
            // otherwise, before ItemOpenCoroutine opens the item.
            val onItemClick = throttleFirst(
                if (PreferencesHelper.isAdsDisabled(this)) {
                    500L
                } else {
                    1500L }, lifecycleScope
            ) { type: IdType ->
                ItemOpenCoroutine(type, this@BaseItemListActivity).run()
            }
            val onBayPremium = throttleFirst(300L, lifecycleScope) { _: Int ->
                PremiumBayActivity.startPremiumBayActivity(
                    R.string.bay_premium_from_header_menu, this@BaseItemListActivity
                )
            }
            // The five layouts are the plain, image, quiz, quiz-with-image and full-text row
            // types, and the two lambdas handle item and category clicks. Stable ids require the
            // adapter to give each row a unique id.
            val adapter = CursorBinderAdapter(
                this,
                false,
                false,
                preloadSizeProvider,
                R.layout.quick_return_list_item,
                R.layout.quick_return_list_item_with_image,
                R.layout.quick_return_list_item_quiz,
                R.layout.quick_return_list_item_quiz_with_image,
                R.layout.quick_return_list_item_fulltext,
                { type: IdType -> onItemClick(type) },
                { info: CategoryInfo -> CategoryLaunchCoroutine(this).run(info) },
            ).also {
                it.setHasStableIds(true)
            }
            m_adapter = adapter

            recyclerView.adapter = m_adapter
            recyclerView.setHasFixedSize(true)
            recyclerView.setItemViewCacheSize(MainScreenPerformanceSettings.itemViewCacheSize)

            m_recyclerView = recyclerView
            // A grid only when the adapter already reports one and the page is not watch later;
            // onLoadFinished reapplies the choice from each loader.
            if (null != m_adapter && m_adapter!!.isGridView && MENU_ID_WATCH_LATER != m_currentMenuItemd) {
                setGridLayoutManager()
            } else {
                setLinearLayoutManager()
            }

            // The preloader is not added as a scroll listener itself; the listener below forwards
            // onScrolled to it.
            val preloader =
                RecyclerViewPreloader(
                    Glide.with(this),
                    m_adapter!!,
                    preloadSizeProvider,
                    MainScreenPerformanceSettings.preloadAheadItems
                )
            m_recyclerView!!.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // Any scroll state change while resumed hides the search view's soft keyboard,
                    // and a failure there is only logged.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        val lifecycleState = lifecycle.currentState
                        if (lifecycleState == Lifecycle.State.RESUMED) {
                            val inputManager =
                                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            m_searchView?.also {
                                try {
                                    inputManager.hideSoftInputFromWindow(it.windowToken, 0)
                                } catch (e: Exception) {
                                    Log.e(TAG, e) { "scroll state hide keyboard" }
                                }
                            }
                        }
                    }

                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int
                    ) {
                        preloader.onScrolled(recyclerView, dx, dy)
                    }
                })
        } catch (e: Exception) {
            // Any exception while building the list is treated as a damaged database and shows the
            // reinstall dialog.
            showCorruptDBDialog()
        }
        // Captured after the try, so it is recorded even when setup failed, and before the first
        // load changes the margin.
        if (recyclerView.layoutParams is ViewGroup.MarginLayoutParams) {
            val params =
                recyclerView.layoutParams as ViewGroup.MarginLayoutParams
            m_recyclerViewMarginEnd = params.marginEnd
        } else {
            m_recyclerViewMarginEnd = 0
        }
    }

    /**
     * Показ диалога о необходимости переустановиить приложение, если база данных
     * повреждена
     */
    private fun showCorruptDBDialog() {
        // The dialog cannot be cancelled, and its only button exits by finishing the activity.
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.reinstall_dialog_title))
            .setMessage(
                String.format(
                    getString(R.string.re_install_dialog_message_new),
                    getString(R.string.message_play_market)
                )
            )
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setCancelable(false)
            .setNegativeButton(
                getString(R.string.btn_exit)
            ) { dialog, _ ->
                dialog.cancel()
                finish()
            }
        val reinstallDialog = builder.create()
        reinstallDialog.show()
    }

    /**
     * Search and voice search show only on the full list, and clear only on history and watch
     * later. Export shows on those two and on favourites, while purchase and award show only while
     * ads are on. On the history page, for example, clear and export appear and search disappears.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        m_searchMenuItem?.isVisible = (MENU_ID_ALL_ITEMS == m_currentMenuItemd)
        m_clearHistory?.isVisible =
            ((MENU_ID_HISTORY == m_currentMenuItemd) || (MENU_ID_WATCH_LATER == m_currentMenuItemd))
        exportDataItem?.isVisible = ((MENU_ID_HISTORY == m_currentMenuItemd)
                || (MENU_ID_WATCH_LATER == m_currentMenuItemd) || (MENU_ID_FAVORITES == m_currentMenuItemd))
        voiceSearchItem?.isVisible = (MENU_ID_ALL_ITEMS == m_currentMenuItemd)
        removeAdsItem?.isVisible = !PreferencesHelper.isAdsDisabled(this)
        awardDialogItem?.isVisible = !PreferencesHelper.isAdsDisabled(this)
        changeMainViewItem?.apply {
            isVisible = viewModel.visibleIconChangeMainViewItem
            // The icon shows the view a tap would switch to: next type 1 shows the category icon,
            // 2 the alphabet icon and any other the stream icon; inside a category, any next type
            // but 1 shows the stream icon.
            val idResource: Int =
                when (viewModel.getNextTypeViewModel()) {
                    1 -> R.drawable.ic_view_category_24dp
                    2 -> R.drawable.ic_view_abc_24dp
                    else -> R.drawable.ic_view_stream
                }
            setIcon(idResource)
        }
        changeViewInCategory?.apply {
            isVisible = viewModel.visibleIconChangeViewInCategory
            val idRes: Int =
                if (viewModel.getNextTypeViewInCategory() != 1) R.drawable.ic_view_stream else R.drawable.ic_view_category_24dp
            setIcon(idRes)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * устанавливает Layout Manager для списка. Один столбец
     */
    private fun setLinearLayoutManager() {
        // Switching happens from a grid or from no manager yet, and the divider is added only if no decoration is
        // present, so repeated calls do not stack dividers.
        if (m_recyclerView != null && m_recyclerView!!.layoutManager !is LinearLayoutManager || m_recyclerView?.layoutManager is GridLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so a grid passes the
            // LinearLayoutManager test; the second clause of the condition is what lets a grid
            // switch back.
            m_adapter?.isGridView = false
            m_recyclerView!!.layoutManager = LinearLayoutManager(this)
            if (m_recyclerView!!.itemDecorationCount == 0) {
                val mDividerItemDecoration = DividerItemDecoration(
                    m_recyclerView!!.context, (m_recyclerView!!
                        .layoutManager as LinearLayoutManager).orientation
                )
                m_recyclerView!!.addItemDecoration(mDividerItemDecoration)
            }
        }
    }

    /**
     * Columns are the screen width less the padding dimension, divided by the grid item width,
     * with at least 1. For example, 1080 px less 40 with a width of 300 gives 3. The first item
     * decoration, the divider the linear layout adds, is removed, and nothing changes when a grid
     * is already set.
     */
    private fun setGridLayoutManager() {
        if (m_recyclerView != null && m_recyclerView!!.layoutManager !is GridLayoutManager) {
            val itemOffset =
                m_recyclerView!!.resources.getDimensionPixelSize(R.dimen.motion_onboard_rv_content_padding_top)
            val screenWidth =
                m_recyclerView!!.resources.displayMetrics.widthPixels - itemOffset
            val columns = screenWidth / MainScreenPerformanceSettings.gridViewWidth
            m_recyclerView!!.layoutManager = GridLayoutManager(this, maxOf(columns, 1))
            m_adapter?.isGridView = true
            if (m_recyclerView!!.itemDecorationCount > 0) {
                m_recyclerView!!.removeItemDecorationAt(0)
            }
        }
    }

    /**
     * Действие при нажатии на элементы меню(стандартное)
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The drawer toggle handles the navigation icon first; every consumed item returns true.
        if (actionBarDrawerToggle != null && actionBarDrawerToggle!!.onOptionsItemSelected(item)) {
            return true
        }

        return when (item.itemId) {
            android.R.id.home -> {
                // Home goes through onBackPressed, so inside a category it steps back to the
                // category list.
                onBackPressed()
                true
            }
            R.id.clear_history -> {
                TrackerUtils.clearHistory()

                // удаляем всю историю просмотров
                this.startClearHistory()
                true
            }
            R.id.action_export_import_lists -> {
                TrackerUtils.clickExportImportLists()

                // обработка редактирования списков
                this.startExportImport()
                true
            }
            R.id.action_award_dialog -> {
                lifecycleScope.launch {
                    dialogWeWouldLikeToHear(this@BaseItemListActivity)
                }
                true
            }
            R.id.action_buy_premium_remove_ads -> {
                TrackerUtils.actionRemoveAdsClickMenuItem()
                PremiumBayActivity.startPremiumBayActivity(
                    R.string.bay_premium_from_header_menu, this
                )
                true
            }
            R.id.action_voice_search -> {
                launchSpeechRecognition(this, speechRecognitionLauncher, { })
                true
            }
            R.id.action_scan_objects -> {
                startFeatureSearchByImage()
                true
            }
            R.id.change_main_view -> {
                // Both view toggles reload with an empty bundle, so any search filter is dropped
                // and onCreateLoader applies the new view.
                viewModel.toggleMainView()
                supportLoaderManager.restartLoader(0, Bundle(), this)
                true
            }
            R.id.change_view_in_category -> {
                viewModel.toggleTypeViewInCategory()
                supportLoaderManager.restartLoader(0, Bundle(), this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Gives the adapter an empty wrapper so it holds no cursor the loader is releasing.
     */
    override fun onLoaderReset(loader: Loader<InMemoryCursorWrapper>) {
        m_adapter?.swapCursor(InMemoryCursorWrapper(null))
    }

    /**
     * Переопределяем стандартный метод onNewIntent с учетов поиска
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A search intent puts its query into the search view and reloads with it. Any other
        // intent switches to the page under ARG_SELECTED_MENU_ITEM and reloads with null
        // arguments, so no filter applies.
        if (Intent.ACTION_SEARCH == intent.action) {
            val newQuery = intent.getStringExtra(SearchManager.QUERY)
            m_searchMenuItem?.expandActionView()
            m_searchView?.setQuery(newQuery, false)
            val bundle = viewModel.getBundleForSearch(newQuery)
            supportLoaderManager.restartLoader(0, bundle, this)
        } else {
            // для обработки выбранного пункта меню
            m_currentMenuItemd = intent.getLongExtra(
                ARG_SELECTED_MENU_ITEM, DEFAULT_FIRST_PAGE
            )
            supportLoaderManager.restartLoader(0, null, this)
        }
    }

    /**
     * Сохарнение состояния активити для остановки
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // save the drawer state
        val state = m_drawer?.saveInstanceState(outState) ?: outState
        // save the last saved search string
        state.putString(BUNDLE_SEARCH_STRING, m_searchFilterText)
        // save the current menu item
        state.putLong(BUNDLE_MENU_ITEM_ID, m_currentMenuItemd)
        // The drawer returns the bundle it wrote into, or outState when there is no drawer;
        // onCreate and onRestoreInstanceState read the two keys back.
        super.onSaveInstanceState(state)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a cancelled confirmation dialog sets an error; other result codes for this request
        // are not acted on here.
        if (requestCode == CONFIRMATION_REQUEST_CODE) {
            if (resultCode == RESULT_CANCELED) {
                viewModel.setError(getString(R.string.fullext_msg_error))
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Calls the bus subscriber directly with a fresh event, so the menu item and a posted event
     * share one path.
     */
    open fun startExportImport() {
        showDialogExportImport(EventDialogExportImport())
    }

    /**
     * Retry restarts the full-text download through the viewModel; cancel only dismisses.
     */
    private fun showErrorDialog(error: String) {
        val dialog = AlertDialog.Builder(this).apply {
            setTitle(R.string.title_error)
            setMessage(error)
            setPositiveButton(R.string.main_fulltext_retry) { _, _ ->
                viewModel.startDownloadFulltext()
            }
            setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
        }.create()
        dialog.show()
    }

    /**
     * Empty here and called by the bus on a background thread; a subclass that overrides it
     * decides what the event triggers.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onShowAds(showAds: EventShowNextAdsNetworkFromListActivity) {
    }

    /**
     * Показать фичу поиска objects На изображении.
     */
    private fun startFeatureSearchByImage() {
        // Does nothing when remote config has no service URL; the scan action, the photo button
        // and the companion entry all lead here.
        if (MyApplication.get().remoteConfig
                .features_search_by_image_service_params.serviceUrl.isNotEmpty()
        ) {
            this.startSearchByImageService()
        }
    }

    fun startSearchByImage() {}

    /**
     * Показать мл фичу QA сервис.
     */
    private fun startQAService() {
        TrackerUtils.qaService()
        startActivity(QAActivity.newIntent(baseContext, true))
    }

    /**
     * Показать мл фичу SearchByImage сервис.
     */
    fun startSearchByImageService() {
        // Counts the event, then shows the dialog fragment under the tag SearchByImageDialog.
        TrackerUtils.searchByImage()
        SearchByImageDialog
            .newInstance()
            .show(supportFragmentManager, "SearchByImageDialog")
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    fun showDialogExportImport(event: EventDialogExportImport) {
        // The sticky event is removed first so that a later registration does not replay it, and
        // the dialog waits until the activity is resumed.
        EventBus.getInstance().removeStickyEvent(EventDialogExportImport::class.java)
        lifecycleScope.launchWhenResumed {
            dialogExportImport(this@BaseItemListActivity) {
                supportLoaderManager.restartLoader(0, Bundle(), this@BaseItemListActivity)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshWatchLater(event: EventRefreshWatchLater) {
        // Reloads with an empty bundle, so the current page shows again without a search filter;
        // this sticky event is not removed here.
        this@BaseItemListActivity.supportLoaderManager.restartLoader(0, Bundle(), this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun showDialogClearHistory(event: EventShowDialogClearHistory) {
        // Removed first for the same reason as the export event. Only the history and watch-later
        // pages get a dialog, elsewhere the event is dropped, and both dialogs close only through
        // OK or cancel.
        EventBus.getInstance().removeStickyEvent(EventShowDialogClearHistory::class.java)
        if (MENU_ID_HISTORY == m_currentMenuItemd) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.dialog_remove_history_title).setTitle(R.string.clear_history)
            // добавляем кнопки
            builder.setPositiveButton(
                R.string.ok
            ) { dialog, _ ->
                clearHistory()
                dialog.dismiss()
            }
            builder.setNegativeButton(
                R.string.cancel
            ) { dialog, _ ->
                dialog.dismiss()
            }
            builder.setCancelable(false)

            // создаем AlertDialog
            val dialog = builder.create()

            // и отображаем его
            dialog.show()
            // ссылки в тексте сообщения должны быть кликабельными
            val view = dialog.findViewById<TextView>(
                android.R.id.message
            )
            // findViewById on the dialog finds the message view only after show has built it,
            // which is why this comes after show.
            view?.movementMethod = LinkMovementMethod.getInstance()
        } else if (MENU_ID_WATCH_LATER == m_currentMenuItemd) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.dialog_remove_watch_later_title)
                .setTitle(R.string.clear_watch_later)
            // добавляем кнопки
            builder.setPositiveButton(
                R.string.ok
            ) { dialog, _ ->
                clearWatchLaterList()
                dialog.dismiss()
            }
            builder.setNegativeButton(
                R.string.cancel
            ) { dialog, _ ->
                dialog.dismiss()
            }
            builder.setCancelable(false)

            // создаем AlertDialog
            val dialog = builder.create()

            // и отображаем его
            dialog.show()
            // ссылки в тексте сообщения должны быть кликабельными
            val view = dialog.findViewById<TextView>(
                android.R.id.message
            )
            view?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * @param id
     */
    suspend fun startDetail(id: Int) {
        // The id travels under the item_id extra, while the overload below passes url instead.
        withContext(Dispatchers.Default) {
            val intent = Intent(this@BaseItemListActivity, DetailActivity::class.java)
            intent.putExtra("item_id", id)
            startActivity(intent)
        }
    }

    /**
     * отображаем детали экрана, соотвествующий URL
     *
     * @param url
     */
    suspend fun startDetail(url: String) {
        withContext(Dispatchers.Default) {
            val intent = Intent(this@BaseItemListActivity, DetailActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }

    /**
     * Обработчик события по клику подсветки ссылки
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onClickUrl(event: EventClickUrl) {
        // Replaces the detail container with a DetailFragment for the URL and adds it to the back
        // stack, so back returns to the previous content; this sticky event is not removed.
        val bundle = Bundle()

        // предаем данные
        bundle.putString("url", event.url)
        val placeholderTest: Fragment = DetailFragment()
        placeholderTest.arguments = bundle
        supportFragmentManager.beginTransaction().replace(
            R.id.detail_container,
            placeholderTest
        ).addToBackStack("DetailFragment").commit()
    }

    /**
     * запсукаем дельнейшую обработку ссылки
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun launchFromLink(event: EventLaunchFromLink) {
        // Removed first so a later registration does not repeat the launch. Links for other apps
        // go to openUrl, and external and video links open in the in-app web view, dark when
        // StaticData.theme is not 0. Any other type opens the detail screen by URL, and the
        // progress bar is hidden in every case.
        EventBus.getInstance().removeStickyEvent(EventLaunchFromLink::class.java)
        when (event.type) {
            TypeLink.OTHER_APP_LINK -> {
                openUrl(event.url)
            }
            // ссылка на внешний ресурс открывается во встроенном браузере
            TypeLink.EXTERNAL_LINK, TypeLink.VIDEO_LINK -> {
                val webView = FinestWebView(this@BaseItemListActivity)
                var returnResult = true
                webView.changeDarkTheme(StaticData.theme != 0)
                webView.setWebViewListener(object : FinestWebViewBaseClient.WebViewListener {
                    override fun onPageStarted(
                        webView: WebView, url: String, favicon: Bitmap?
                    ) {
                        if (returnResult) {
                            return
                        }
                        webView.stopLoading()
                        val android = Intent(Intent.ACTION_VIEW)
                        android.data = url.toUri()
                        startActivity(android)
                    }
                    override fun onPageFinished(webView: WebView, url: String) {
                        hideProgressBar()
                    }
                    override fun onProgressChanged(webView: WebView, progress: Int) {
                    }
                    override fun showFileChooser(
                        filePathCallback: ValueCallback<Array<Uri>>,
                        fileChooserParams: WebChromeClient.FileChooserParams,
                        permit: Boolean
                    ) {
                    }
                })
                webView.show(event.url)
            }
            else -> {
                val intent = Intent(this@BaseItemListActivity, DetailActivity::class.java)
                intent.putExtra("url", event.url)
                startActivity(intent)
            }
        }
        hideProgressBar()
    }

    /**
     * Same direct-call pattern as startExportImport.
     */
    open fun startClearHistory() {
        this.showDialogClearHistory(EventShowDialogClearHistory())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Repeats the restore done in onCreate, this time after onStart; missing keys again give
        // an empty text and the default page.
        super.onRestoreInstanceState(savedInstanceState)
        // восстанавливаем текст поиска и выбранный пункт меню
        savedInstanceState.let { bundle ->
            m_searchFilterText = bundle.getString(BUNDLE_SEARCH_STRING, "")
            m_currentMenuItemd = bundle.getLong(BUNDLE_MENU_ITEM_ID, DEFAULT_FIRST_PAGE)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the restart, so it does not trigger again on the next resume.
        if (StaticData.isSettingsChangeNeedRestartApp) {
            StaticData.isSettingsChangeNeedRestartApp = false
            MyApplication.get().restartApp(this)
        }
        // The title is recomputed on each resume, so the Premium suffix follows the current ads
        // setting.
        EventBus.getInstance().postSticky(EventToolboxSetTitle())
        actionBarDrawerToggle?.syncState()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the bus after super.onDestroy, then drops view fields and listeners so
        // they no longer point at the destroyed views.
        EventBus.unregister(this)
        m_toolbar = null
        m_adapter = null
        m_recyclerView?.clearOnScrollListeners()
        m_recyclerView = null
        m_sideIndexView?.setOnItemClickListener(null)
        m_sideIndexView = null
        m_searchMenuItem = null
        m_searchView?.setOnQueryTextListener(null)
        m_searchView = null
        m_drawer = null
        m_appbar = null
        m_toolbar_title = null

    }

    /**
     * IsSelected and NotSelected set the chip's check state; IsOnlyOneSelected is answered by
     * clicking the filter through the viewModel.
     */
    private fun showFilterName(uiState: FilterName) {
        if (uiState is FilterName.IsSelected) {
            filterName.isChecked = true
        } else if (uiState is FilterName.IsOnlyOneSelected) {
            viewModel.filterNameClick()
        } else if (uiState is FilterName.NotSelected) {
            filterName.isChecked = false
        }
    }

    /**
     * Applies one full-text chip state. The selected and not-selected states rebuild the chip and
     * reload only when the bundle's state cursor differs from viewModel.prevStateCursor, storing
     * the new one. The rewarded states gate the feature behind an ad, and the download states show
     * install progress on the chip. The confirmation state opens the install dialog, whose result
     * reaches onActivityResult.
     */
    private fun showFilterFulltext(
        uiState: FilterFulltext,
        fullTextActiveCountFromInstall: Int
    ) {
        if (uiState is FilterFulltext.IsSelected) {
            filterFulltext.isCheckable = true
            filterFulltext.isChecked = true
            // While full-text search is not yet active and the count from install is positive, the
            // label gets a suffix, so a count of 3 gives the filter name followed by " - 3".
            filterFulltext.text =
                if (!PreferencesHelper.isFulltextSearchActive && fullTextActiveCountFromInstall > 0) getString(
                    R.string.main_activity_fulltext_search_filter
                ) + " - " + fullTextActiveCountFromInstall else getString(R.string.main_activity_fulltext_search_filter)
            filterFulltext.isChipIconVisible = false
            filterFulltext.chipIcon = null
            filterFulltext.setSafeOnClickListener {
                viewModel.filterFulltextClick()
            }

            // performing for fulltext search
            val bundle = viewModel.getBundleForSearch(m_searchFilterText)
            val newQuery = bundle.toStateCursor(m_currentMenuItemd)
            if (viewModel.prevStateCursor != newQuery) {
                val searchFilter = newQuery.searchFilter
                // When selected, the reload also needs a non-empty search filter, so selecting the
                // chip with no text stores nothing and loads nothing.
                if (searchFilter != null && searchFilter.isNotEmpty()) {
                    viewModel.prevStateCursor = newQuery
                    supportLoaderManager.restartLoader(0, bundle, this@BaseItemListActivity)
                }
            }
        } else if (uiState is FilterFulltext.IsOnlyOneSelected) {
            viewModel.filterFulltextClick()
        } else if (uiState is FilterFulltext.NotSelected) {
            filterFulltext.isCheckable = true
            filterFulltext.isChecked = false
            filterFulltext.isChipIconVisible = false
            filterFulltext.chipIcon = null
            filterFulltext.text =
                if (!PreferencesHelper.isFulltextSearchActive && fullTextActiveCountFromInstall > 0) getString(
                    R.string.main_activity_fulltext_search_filter
                ) + " - " + fullTextActiveCountFromInstall else getString(R.string.main_activity_fulltext_search_filter)
            filterFulltext.setSafeOnClickListener {
                viewModel.filterFulltextClick()
            }

            // performing for fulltext search
            val bundle = viewModel.getBundleForSearch(m_searchFilterText)
            val newQuery = bundle.toStateCursor(m_currentMenuItemd)
            // When not selected, any change of state cursor reloads, even without search text.
            if (viewModel.prevStateCursor != newQuery) {
                viewModel.prevStateCursor = newQuery
                supportLoaderManager.restartLoader(
                0,
                bundle,
                this@BaseItemListActivity
                )
            }
        } else if (uiState is FilterFulltext.ShowRewardedAdsIsShowed) {
            filterFulltext.isChecked = false
            // With full-text search already active, the rewarded step is skipped by toggling the
            // filter. Otherwise the chip becomes non-checkable, its click reopens the rewarded
            // dialog, and the dialog is shown now.
            if (PreferencesHelper.isFulltextSearchActive) {
                viewModel.filterFulltextClick()
            } else {
                filterFulltext.isCheckable = false
                filterFulltext.setOnClickListener {
                    viewModel.showRewardedDialog()
                }
                showRewardedDialogTurnOnFulltextSearch()
            }
        } else if (uiState is FilterFulltext.ShowRewardedAdsIsHide) { // nothing need
        } else if (uiState is FilterFulltext.DownloadFeatureInit) {
            // Before the download, a tap on the chip starts it.
            filterFulltext.isCheckable = false
            filterFulltext.chipIcon = null
            filterFulltext.isChipIconVisible = false
            filterFulltext.setSafeOnClickListener {
                viewModel.startDownloadFulltext()
            }
        } else if (uiState is FilterFulltext.DownloadFeatureStart) { // Отображение процесса загрузки в ChipView
            TrackerUtils.fulltextChipStartDownload()
            filterFulltext.isCheckable = false
            // At the start of the download, a red ring with stroke 5 and radius 30 becomes the
            // chip icon; it is started only if not already running.
            circularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT)
            // Цвет обводки прогресса загрузки
            circularProgressDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP)
            // Ширина обводки
            circularProgressDrawable.strokeWidth = 5f
            // Радиус Круга
            circularProgressDrawable.centerRadius = 30f
            // Устаналиваем иконку круга
            filterFulltext.chipIcon = circularProgressDrawable
            filterFulltext.isChipIconVisible = true
            // Устанавлиывем надпись
            filterFulltext.text = getString(R.string.main_activity_error_downloading_fulltext)
            if (!circularProgressDrawable.isRunning) {
                circularProgressDrawable.start()
            }
        } else if (uiState is FilterFulltext.RequiredInformation) {
            try {
                // The confirmation uses CONFIRMATION_REQUEST_CODE so onActivityResult can react to
                // a cancel, and an exception while opening it becomes a viewModel error.
                FeaturesUtils.manager.startConfirmationDialogForResult(
                    uiState.state,
                    this@BaseItemListActivity, CONFIRMATION_REQUEST_CODE
                )
            } catch (e: Exception) {
                viewModel.setError(ExceptionUtils.getMessage(e))
            }
        } else if (uiState is FilterFulltext.DownloadFeaturePending) {
            // While pending, the chip's click listener is removed.
            filterFulltext.setOnClickListener(null)
            filterFulltext.text = getString(R.string.main_fulltext_pending)
        } else if (uiState is FilterFulltext.DownloadFeatureProgressDownload) {
            // Both progress states turn the ring by the reported progress; only the label tells
            // download from install.
            circularProgressDrawable.progressRotation = uiState.progress
            filterFulltext.text = getString(R.string.main_activity_error_downloading_fulltext)
        } else if (uiState is FilterFulltext.DownloadFeatureProgressInstall) {
            circularProgressDrawable.progressRotation = uiState.progress
            filterFulltext.text = getString(R.string.main_activity_info_fulltext_installing)
        } else if (uiState is FilterFulltext.DownloadFeatureError) {
            TrackerUtils.fulltextChipErrorInDownload(uiState.message)
            // On error the chip shows a restore icon, and a tap opens showErrorDialog, whose retry
            // restarts the download.
            filterFulltext.chipIcon = AppCompatResources.getDrawable(this@BaseItemListActivity, R.drawable.ic_restore_24dp)
            filterFulltext.isChipIconVisible = true
            filterFulltext.text = getString(R.string.main_activity_fulltext_update)
            filterFulltext.setOnClickListener {
                showErrorDialog(uiState.message)
            }
        } else if (uiState is FilterFulltext.DownloadFeatureComplete) {
            // A finished download goes through the same filter click path as a tap on the chip.
            TrackerUtils.fulltextChipCompleteDownload()
            viewModel.filterFulltextClick()
        }
    }

    override fun onLoadFinished(
        loader: Loader<InMemoryCursorWrapper>,
        data: InMemoryCursorWrapper?
    ) {
        // Предотвращает повреждение курсора
        if (this.m_adapter == null || null == data) {
            return
        }
        // A false return from changeCursor stops the update, so index, flags, layout and tracking
        // stay as they were.
        if (!this.m_adapter!!.changeCursor(data)) {
            return
        }
        if (null != m_sideIndexView && m_sideIndexView!!.visibility == View.VISIBLE) {
            m_sideIndexView!!.setIndexList(m_adapter!!.getSections())
        }

        // сбрасываем кеш полнотекстового поиска, если активировали его
        val cursorLoader = loader as InMemoryCursorLoader
        // A full-text load clears the viewModel's record of the full-text search.
        if (cursorLoader.isFulltextSearch) {
            viewModel.clearFulltextSearched()
        }
        // The flags travel from onCreateLoader through the loader to the adapter.
        m_adapter?.let {
            it.inCategoriesView = cursorLoader.inCategoriesView
            it.isGridView = cursorLoader.isGridView
        }
        // A one-shot pre-draw listener removes itself first, then sets the layout manager that
        // matches the adapter's grid flag before the list is drawn with the new rows.
        m_recyclerView?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                m_recyclerView?.viewTreeObserver?.removeOnPreDrawListener(this)
                if (m_adapter != null && m_adapter!!.isGridView) {
                    setGridLayoutManager()
                } else {
                    setLinearLayoutManager()
                }
                return true
            }
        })

        // Except on watch later, the list returns to the top and the index gets the new sections.
        // A search on the full list is tracked as empty when the cursor has no rows and as found
        // otherwise.
        if (MENU_ID_WATCH_LATER != m_currentMenuItemd) {
            // scroll to top
            m_recyclerView?.scrollToPosition(0)
            m_sideIndexView?.setIndexList(m_adapter!!.getSections())
            // если был текст поиска, отправляем статистику по найденным записям
            if (!TextUtils.isEmpty(m_searchFilterText) && MENU_ID_ALL_ITEMS == m_currentMenuItemd) {
                if (data.getCount() == 0) {
                    TrackerUtils.searchEmpty(StaticData.lang, m_searchFilterText ?: "")
                } else {
                    TrackerUtils.search(StaticData.lang, m_searchFilterText ?: "")
                }
            }
            m_sideIndexView?.invalidate()
        }
    }

    /**
     * Shows the rewarded ad dialog for the full-text place; among its callbacks, one toggles the
     * filter and one hides the rewarded state in the viewModel.
     */
    private fun showRewardedDialogTurnOnFulltextSearch() {
        RewardedAdsDialog.show(
            this@BaseItemListActivity,
            AdsManager.Companion.Place.FulltextSearch,
            2131952062,
            2131951787,
            2131952375,
            2131952372,
            2131952373,
            2131951626,
            2131952257,
            ShowErrorToastLambda(this@BaseItemListActivity),
            { viewModel.filterFulltextClick() },
            PostRewardedSuccessLambda,
            { },
            { viewModel.hideRewardedDialog() }
        )
    }

    /**
     * Chips are applied first, then the filter bar. The QA and photo buttons appear only while the
     * filter bar is hidden and their service URLs are set, so after each update the buttons and
     * the chips are not shown together.
     */
    fun updateUiState(uiState: MainScreenUiState) {
        showFilterName(uiState.filterName)
        showFilterFulltext(
            uiState.filterFulltext,
            uiState.fullTextActiveCountFromInstall
        )
        horizontalScrollViewFiltersBar.visibility =
            if (uiState.isHiddenFilter) View.GONE else View.VISIBLE
        val remoteConfig =
            MyApplication.get().remoteConfig
        if ((buttonQA != null)) {
            buttonQA!!
                .visibility =
                if (uiState.isHiddenFilter && remoteConfig.features_qa_with_citations_service_params.serviceUrl.isNotEmpty()) View.VISIBLE else View.GONE
        }
        if ((buttonSearchByPhoto != null)) {
            buttonSearchByPhoto!!
                .visibility =
                if (uiState.isHiddenFilter && remoteConfig.show_button_search_by_image && remoteConfig
                        .features_search_by_image_service_params.serviceUrl.isNotEmpty()
                ) View.VISIBLE else View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    fun launchDetailByUrl(event: EventLaunchDetailByUrl) {
        // Called on a background thread. It removes the sticky event so the launch happens once,
        // starts the detail screen by URL and hides the progress bar, which hideProgressBar posts
        // to the UI thread.
        EventBus.getInstance().removeStickyEvent(EventLaunchDetailByUrl::class.java)
        val intent = Intent(this, DetailActivity::class.java)
        intent.putExtra("url", event.url)
        startActivity(intent)
        hideProgressBar()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    fun launchDetailById(event: EventLaunchDetailById) {
        // Same steps as launchDetailByUrl, by item id.
        EventBus.getInstance().removeStickyEvent(EventLaunchDetailById::class.java)
        val intent = Intent(this, DetailActivity::class.java)
        intent.putExtra("item_id", event.id)
        startActivity(intent)
        this@BaseItemListActivity.hideProgressBar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onChangeToolboxTitle(event: EventToolboxSetTitle) {
        // Title precedence is the event's favourites flag, then its text, then the current page,
        // and the full-list title otherwise. With ads disabled, a bold (Premium) suffix is
        // appended as HTML, so the favourites page shows the favourites title followed by a bold
        // (Premium).
        var title = resources.getString(R.string.app_format_all)
        if (event.isFavorites) {
            title = resources.getString(R.string.app_favolite)
        } else if (!TextUtils.isEmpty(event.titleText)) {
            title = event.titleText
        } else if (MENU_ID_FAVORITES == this.m_currentMenuItemd) {
            title = getString(R.string.app_favolite)
        } else if (MENU_ID_HISTORY == this.m_currentMenuItemd) {
            title = getString(R.string.app_history)
        } else if (MENU_ID_WATCH_LATER == this.m_currentMenuItemd) {
            title = getString(R.string.app_watch_later)
        }
        val stringBuilder = StringBuilder()
        val str: String
        str = if (PreferencesHelper.isAdsDisabled(this)) {
            " <b>(Premium)</b>"
        } else {
            ""
        }
        stringBuilder.append(str)
        val string =
            stringBuilder.toString()
        m_toolbar_title?.text =
            Html.fromHtml("$title$string")
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun fulltextRewardedSuccess(event: EventFulltextRewardedSuccess) {
        // After a rewarded ad the chip becomes a normal checkable filter again, a tap toggles it,
        // and full-text search is turned on in the viewModel.
        EventBus.getInstance().removeStickyEvent(EventFulltextRewardedSuccess::class.java)
        filterFulltext.isCheckable = true
        filterFulltext.text = getString(R.string.main_activity_fulltext_search_filter)
        filterFulltext.isChipIconVisible = false
        filterFulltext.chipIcon = null
        filterFulltext.setOnClickListener {
            viewModel.filterFulltextClick()
        }
        viewModel.turnOnFulltextSearch()
    }

}


/**
 * Equal to the literal request code 0 that requestCameraPermission sends and
 * onRequestPermissionsResult checks.
 */
const val PERMISSION_REQUEST_CAMERA = 0
