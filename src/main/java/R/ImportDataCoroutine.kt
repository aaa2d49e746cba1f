package R

import android.net.Uri
import com.sylerel.medical.app.ui.features.import_export_rows.ExportImportDialogFragment
import com.sylerel.medical.app.ui.features.import_export_rows.ProgressStatusCollectorAlt

// Coroutine that imports data and tracks progress via the alt collector
suspend fun importDataCoroutine(
    fragment: ExportImportDialogFragment,
    uri: Uri,
) {
    // Suspends until the import flow completes; progress goes through the alt collector rather
    // than the export one.
    fragment.importData(uri).collect(ProgressStatusCollectorAlt(fragment))
}
