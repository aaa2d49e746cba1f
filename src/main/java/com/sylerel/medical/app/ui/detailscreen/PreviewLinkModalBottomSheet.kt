/*
 * Shows a bottom sheet that previews a link and lets the user open it or toggle it in watch-later.
 * The URL and source article name come from newInstance and are passed once to
 * LinkPreviewModel.init. After the fragment is recreated, both fields are empty and are read back
 * from the model's state instead. onCreateView binds the views and starts observing state, and
 * each state update runs previewButtonsSetup. onClickSafe reads the current state's linkInfo and
 * either toggles watch-later off the main thread or logs the open and posts EventClickUrl.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventClickUrl
import com.sylerel.medical.app.utils.analytics.TrackerUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreviewLinkModalBottomSheet : BottomSheetDialogFragment() {

    /**
     * These are plain fields set only by newInstance, so they are null when the system recreates
     * the fragment; onCreateView then restores them from the model.
     */
    internal var nameArticleFrom: String? = null
    internal var url: String? = null

    /**
     * This is created in onCreateView, so onClickSafe and updateUI must run after it.
     */
    private lateinit var model: LinkPreviewModel
    internal lateinit var buttonAddFavorite: Button
    internal lateinit var buttonOpen: Button
    internal lateinit var imgPreview: ImageView
    internal lateinit var textDefinition: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(android.graphics.Color.TRANSPARENT)
        val dialog = requireDialog() as BottomSheetDialog
        // Dismissing the sheet plays its slide-down animation instead of disappearing at once.
        dialog.dismissWithAnimation = true
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Landscape needs its own show listener because there is less vertical room for the sheet.
        if (resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {

            val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
            // In landscape the sheet opens half expanded with an automatic peek height
            dialog.setOnShowListener { dialogInterface: DialogInterface ->
                val layout = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )
                // If the sheet container is not found, the behavior keeps its default state and
                // peek height.
                if (layout != null) {
                    val behavior = BottomSheetBehavior.from(layout)
                    behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                }
            }
            return dialog
        } else {
            // In portrait, the default dialog and behavior are used unchanged.
            return super.onCreateDialog(savedInstanceState)
        }
    }

    companion object {
        /**
         * The values are stored on the instance rather than in arguments, so they last only as
         * long as this object.
         */
        fun newInstance(url: String, nameArticleFrom: String): PreviewLinkModalBottomSheet {
            val bottomSheet = PreviewLinkModalBottomSheet()
            bottomSheet.url = url
            bottomSheet.nameArticleFrom = nameArticleFrom
            return bottomSheet
        }

        const val TAG = "PreviewLinkModalBottomSheet"

        /** The landscape sheet's show action (PreviewLinkShowListener): half expanded, automatic peek height. */
        @JvmStatic
        fun onDialogShow(dialogInterface: DialogInterface) {
            // This returns early when the sheet container is missing, leaving the sheet in its
            // default state.
            val layout = (dialogInterface as BottomSheetDialog)
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
            BottomSheetBehavior.from(layout).apply {
                state = BottomSheetBehavior.STATE_HALF_EXPANDED
                peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            }
        }
    }

    override fun getTheme(): Int = R.style.AppTheme_BottomSheet

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The inflater is wrapped with the theme from StaticData.getThemeId(false), so the
        // layout's views take that theme on top of the activity context.
        val customInflater =
            inflater.cloneInContext(ContextThemeWrapper(activity, StaticData.getThemeId(false)))
        val view = customInflater.inflate(R.layout.preview_bottom_sheet, container, false)

        imgPreview = view.findViewById(R.id.imgPreview)
        textDefinition = view.findViewById(R.id.text)
        // button1 opens the link and button2 toggles watch-later, matching the ids checked in
        // onClickSafe.
        buttonOpen = view.findViewById(R.id.button1)
        buttonAddFavorite = view.findViewById(R.id.button2)

        // The model is scoped to this fragment, so it survives configuration changes, which lets
        // state be read back when url is null.
        model = ViewModelProvider(this)[LinkPreviewModel::class.java]

        // A non-null url means a fresh instance from newInstance; otherwise the fields are
        // restored from the state that was already loaded.
        if (url != null) {
            model.init(url!!, nameArticleFrom ?: "")
        } else {
            url = (model.state.value)?.url
            nameArticleFrom = (model.state.value)?.nameArticleFrom
        }
        
        // Each new state reaches updateUI only while the fragment is at least started.
        model.state.observe(this) { updateUI(it) }
        return view
    }


    internal fun updateUI(state: StateLinkPreview) {
        // Running in lifecycleScope means button setup is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            previewButtonsSetup(state)
        }
    }

    @Suppress("CascadeIf")
    fun onClickSafe(v: View?) {
        v?.also {
            val state = model.state.value!!
            // Clicks are ignored until the model's state holds link details.
            val linkPreview = state.linkInfo ?: return
            if (it.id == R.id.button2) {
                // Runs on Dispatchers.Default so the watch-later toggle does not block the main
                // thread.
                lifecycleScope.launch(Dispatchers.Default) {
                    toggleWatchLaterAction(this@PreviewLinkModalBottomSheet, linkPreview)
                }
            } else if (it.id == R.id.button1) {
                // A null source name or url is logged as an empty string.
                TrackerUtils.previewLinkOpen(
                    linkPreview.type.id, nameArticleFrom ?: "", url ?: ""
                )
                // Opening is left to whatever receives EventClickUrl, which gets the link type and
                // its external URL.
                EventBus.getInstance().post(EventClickUrl(linkPreview.type, linkPreview.externalUrl))
            }
        }
    }
}
