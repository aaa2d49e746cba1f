// PLACEHOLDER (issue 6 branch only): the real class comes with issue 7. Delete on merge.
package com.sylerel.medical.app.ui.features.import_export_rows

import androidx.fragment.app.DialogFragment
import com.sylerel.medical.app.data.databases.TypeExport

class ExportImportDialogFragment : DialogFragment() {
    var typeExport: TypeExport? = null
    var dataImportExportListener: DataImportExportListener? = null

    interface DataImportExportListener {
        fun onImportExportSuccess()
        fun onImportExportError(errorMessage: String)
    }

    companion object {
        fun newInstance(typeExport: TypeExport) = ExportImportDialogFragment().also { it.typeExport = typeExport }
    }
}
