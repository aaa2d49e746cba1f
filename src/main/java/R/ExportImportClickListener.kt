/*
 * Handles a view click for one dialog fragment in a fixed mode, logging it with the fragment's
 * export type id before opening the matching document dialog.
 */
package R

import android.view.View
import com.sylerel.medical.app.ui.features.import_export_rows.ExportImportDialogFragment
import com.sylerel.medical.app.utils.analytics.TrackerUtils

// Click listener variant that dispatches to either export or import based on the mode
internal class ExportImportClickListener(
    private val fragment: ExportImportDialogFragment,
    private val mode: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Only 0 means import; every other value falls to export.
        when (mode) {
            0 -> {
                TrackerUtils.clickImportLists(fragment.typeExport.id)
                fragment.showOpenDocumentDialog()
            }

            else -> {
                TrackerUtils.clickExportLists(fragment.typeExport.id)
                fragment.showSaveDocumentDialog()
            }
        }
    }
}
