package R

import android.net.Uri
import com.sylerel.medical.app.ui.features.import_export_rows.ExportImportDialogFragment
import com.sylerel.medical.app.ui.features.import_export_rows.ProgressStatusCollector

// Coroutine that exports data and tracks progress via the provided collector
suspend fun exportDataCoroutine(
    fragment: ExportImportDialogFragment,
    uri: Uri,
) {
    // Suspends until the export flow completes, reporting each emitted progress status to the
    // fragment through the collector.
    fragment.exportData(uri).collect(ProgressStatusCollector(fragment))
}
