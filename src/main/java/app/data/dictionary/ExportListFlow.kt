/*
 * Exports the URLs of the history, favourites or watch-later list to a user-chosen document as a
 * cold Flow of progress statuses. The export type selects a cursor from RepoItems. The first line
 * holds the type id, and after that each row becomes one line, with an InProgress status emitted
 * after it. Success follows the loop, and Error takes its place on failure.
 */
package app.data.dictionary

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.databases.TypeExport
import com.sylerel.medical.app.ui.features.import_export_rows.ExportImportDialogFragment.ProgressStatus
import com.sylerel.medical.app.utils.LangHelper
import com.sylerel.medical.app.utils.Log
import java.io.IOException
import java.io.OutputStreamWriter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public fun exportListFlow(
    context: Context,
    uri: Uri,
    export: TypeExport
): Flow<ProgressStatus> = flow {
    // Every exception but cancellation is caught and turned into an Error status, so collectors see
    // a terminal status rather than an exception.
    try {
        Log.isLevelEnabled(3)

        // A null cursor skips all writing, but Success is still emitted.
        val cursor: Cursor? = when (export) {
            TypeExport.HISTORY -> RepoItems.historyUrls()
            TypeExport.FAVORITES -> RepoItems.favoritesUrls()
            TypeExport.WATCH_LATER -> RepoItems.watchLaterList()
        }

        cursor?.use { c ->
            Log.isLevelEnabled(3)
            // An empty cursor opens no stream, so the document is left untouched and Success
            // follows.
            if (c.moveToFirst()) {
                val cntMax = c.count
                val result = context.contentResolver.openOutputStream(uri)
                    ?: throw IOException(context.getString(R.string.error_filesystem_get_stream))

                // The nested use blocks close the writer and then the stream, which flushes the
                // buffered text before Success is emitted.
                result.use { outputStream ->
                    OutputStreamWriter(outputStream).use { streamWriter ->
                        if (Log.isLevelEnabled(3)) {
                            uri.toString()
                        }

                        val langId = LangHelper.getLangId()
                        streamWriter.write("${export.id}" + "\n")

                        // History rows hold the name in column 0, and the other lists hold it in
                        // column 1.
                        val columnIndex = if (export == TypeExport.HISTORY) 0 else 1
                        var cnt = 0
                        do {
                            val name = c.getString(columnIndex)
                            // Each line is the language id, a comma and the name appended to a
                            // fixed source prefix.
                            streamWriter.write("$langId, source://com.soft24hours.dictionaries.dictionary23/$name" + "\n")
                            ++cnt
                            // With 3 rows the statuses are InProgress(1,3), InProgress(2,3) and
                            // InProgress(3,3), then Success.
                            emit(ProgressStatus.InProgress(cnt, cntMax))
                        } while (c.moveToNext())
                    }
                }
            }
        }

        Log.isLevelEnabled(3)
        emit(ProgressStatus.Success)
    } catch (e: CancellationException) {
        // Rethrowing lets coroutine cancellation propagate instead of being reported as an export
        // error.
        throw e
    } catch (e: Exception) {
        Log.e("ExportImportLists", e, ErrorMessageSupplier.exportDataError)
        emit(ProgressStatus.Error("${context.getString(R.string.error_export)} ${e.message}"))
    }
}
