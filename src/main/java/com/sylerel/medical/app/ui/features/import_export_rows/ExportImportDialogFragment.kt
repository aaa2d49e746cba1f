/*
 * Dialog that exports one list to a plain-text document chosen in the system picker, or imports
 * such a document into that list. The list is chosen by the TypeExport ordinal stored in its
 * arguments. The buttons and the two launchers' results are handed to ExportImportClickListener
 * and ExportImportResultCallback. The companion's result handlers launch the import or export
 * coroutine in the fragment's lifecycle scope only for an accepted pick with a uri.
 * updateProgressStatus reflects each ProgressStatus in the dialog and passes success or failure on
 * to dataImportExportListener.
 */
package com.sylerel.medical.app.ui.features.import_export_rows

import R.ExportImportClickListener
import R.ExportImportResultCallback
import R.exportDataCoroutine
import R.importDataCoroutine
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.ExportImportLists
import com.sylerel.medical.app.data.databases.TypeExport
import kotlinx.coroutines.launch

/**
 * Exports the list of typeExport to a text file chosen in the system's document picker, or imports
 * such a file into that list, showing the progress and the result.
 */
class ExportImportDialogFragment : AppCompatDialogFragment() {

    /**
     * Reads back the ordinal stored by newInstance. requireArguments throws if the fragment has no
     * arguments, and entries[...] throws for an ordinal out of range.
     */
    val typeExport: TypeExport
        get() = TypeExport.entries[requireArguments().getInt(ARG_TYPE_EXPORT)]
    /**
     * Optional. When it is null, only the dialog's own text reports the outcome.
     */
    var dataImportExportListener: DataImportExportListener? = null

    /**
     * Both launchers are registered as field initialisers, because the Activity Result API
     * requires registration before the fragment is created. The casts adapt the callback to
     * ActivityResult.
     */
    @Suppress("UNCHECKED_CAST")
    // kind 0: the file to import (open document); 1: the file to export to (create document)
    private val openDocumentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ExportImportResultCallback(this, 0) as ActivityResultCallback<ActivityResult>)
    @Suppress("UNCHECKED_CAST")
    private val saveDocumentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ExportImportResultCallback(this, 1) as ActivityResultCallback<ActivityResult>)

    interface DataImportExportListener {
        fun onImportExportSuccess()
        fun onImportExportError(errorMessage: String)
    }

    /**
     * States shown by updateProgressStatus. InProgress carries the count done and the total.
     */
    sealed class ProgressStatus {
        data class InProgress(val progress: Int, val max: Int) : ProgressStatus()
        object Success : ProgressStatus()
        data class Error(val message: String) : ProgressStatus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.export_import_dialog, container, false)
        view.findViewById<View>(R.id.buttonImport).setOnClickListener(ExportImportClickListener(this, 0))
        view.findViewById<View>(R.id.buttonExport).setOnClickListener(ExportImportClickListener(this, 1))
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.setTitle(R.string.action_export_import_lists)
    }

    fun showOpenDocumentDialog() {
        openDocumentLauncher.launch(
            Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("text/plain")
        )
    }

    fun showSaveDocumentDialog() {
        saveDocumentLauncher.launch(
            Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("text/plain")
                .putExtra(Intent.EXTRA_TITLE, "${typeExport.name.lowercase()}.txt")
        )
    }

    fun exportData(uri: Uri) = ExportImportLists.exportData(typeExport, requireContext(), uri)

    fun importData(uri: Uri) = ExportImportLists.importData(typeExport, requireContext(), uri)

    fun updateProgressStatus(status: ProgressStatus) {
        // Returns quietly when there is no view, for example when a status arrives after the
        // dialog's view is destroyed.
        val view = view ?: return
        val progressBar = view.findViewById<ProgressBar>(R.id.progressExportImport)
        val textStatus = view.findViewById<TextView>(R.id.textExportImportStatus)
        // The bar shows only for InProgress. Success and Error hide it.
        progressBar.visibility = if (status is ProgressStatus.InProgress) View.VISIBLE else View.GONE
        when (status) {
            is ProgressStatus.InProgress -> {
                progressBar.max = status.max
                progressBar.progress = status.progress
                // With progress 3 and max 10, the bar is 30% full and the string is formatted with
                // 3 and 10.
                textStatus.text = getString(R.string.export_import_progress, status.progress, status.max)
            }
            ProgressStatus.Success -> {
                textStatus.setText(R.string.export_import_success)
                dataImportExportListener?.onImportExportSuccess()
            }
            is ProgressStatus.Error -> {
                textStatus.text = status.message
                dataImportExportListener?.onImportExportError(status.message)
            }
        }
    }

    companion object {
        private const val ARG_TYPE_EXPORT = "type_export"

        /**
         * The type is stored as its ordinal so it survives recreation through the arguments
         * Bundle.
         */
        fun newInstance(typeExport: TypeExport) = ExportImportDialogFragment().apply {
            arguments = Bundle().apply { putInt(ARG_TYPE_EXPORT, typeExport.ordinal) }
        }

        /** The picked file to import. */
        @JvmStatic
        fun onOpenDocumentResult(fragment: ExportImportDialogFragment, result: ActivityResult) {
            val uri = result.data?.data
            // A cancelled picker gives a result code other than RESULT_OK or no uri, and in either
            // case nothing is imported.
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                fragment.lifecycleScope.launch { importDataCoroutine(fragment, uri) }
            }
        }

        /** The file to export to. */
        @JvmStatic
        fun onSaveDocumentResult(fragment: ExportImportDialogFragment, result: ActivityResult) {
            val uri = result.data?.data
            // The same rule applies as for import: nothing is written unless the picker returned
            // RESULT_OK with a uri.
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                fragment.lifecycleScope.launch { exportDataCoroutine(fragment, uri) }
            }
        }
    }
}
