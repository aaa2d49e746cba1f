package R

import android.net.Uri
import com.sylerel.medical.app.ui.features.import_export_rows.ExportImportDialogFragment
import com.sylerel.medical.app.ui.features.import_export_rows.ImportProgressStatusCollector

// Coroutine that imports data and tracks progress via the importing collector
suspend fun importDataCoroutine(
    fragment: ExportImportDialogFragment,
    uri: Uri,
) {
    // Suspends until the import flow completes; progress goes through the importing collector rather
    // than the export one.
    fragment.importData(uri).collect(ImportProgressStatusCollector(fragment))
}
