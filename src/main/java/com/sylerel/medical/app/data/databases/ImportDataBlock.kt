/*
 * Reads an exported list from a content URI and re-adds its links to history, favorites or watch
 * later through RepoItems. The result is reported as a flow that emits a single status. The first
 * line must name the expected export type. Each later line is parsed with
 * ExportImportLists.regexLine into a language id and URL, and only lines for the current language
 * are imported.
 */
package com.sylerel.medical.app.data.databases

import android.content.Context
import android.net.Uri
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.features.import_export_rows.ExportImportDialogFragment
import com.sylerel.medical.app.utils.LangHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class ImportDataBlock(
    private val context: Context,
    private val uri: Uri,
    private val exportType: TypeExport,
) {
    fun progress(): Flow<ExportImportDialogFragment.ProgressStatus> {
        return flow {
            try {
                val inputStream: InputStream =
                    context.contentResolver.openInputStream(uri) ?: throw IOException(
                        context.getString(R.string.text_cant_access_file)
                    )

                // Import counts as a success once any line is added. Error keeps only the latest
                // problem, so a file with no data lines emits Error with an empty message.
                var isImport = false
                var error = ""
                val reader = BufferedReader(InputStreamReader(inputStream))
                reader.use {
                    val firstLine = reader.readLine()
                    val type = TypeExport.getPlaceFromSting(firstLine)
                    // A mismatched header stops the import before any data line is read and ends
                    // in the generic catch below.
                    if (type != exportType) {
                        throw Exception("Type does not match ${exportType.id} & ${type.id}!")
                    }

                    var line: String?
                    while ((reader.readLine().also { line = it }) != null) {
                        val match = ExportImportLists.regexLine.find(line!!)
                        if (match != null) {
                            // groupValues begins with the whole match, which is skipped here. If
                            // langId does not parse as an Int, toInt throws into the catch.
                            val (_, langId, url) = match.groupValues
                            if (langId.toInt() == LangHelper.getLangId()) {
                                when (exportType) {
                                    TypeExport.HISTORY -> RepoItems.addHistoryByUrl(url)
                                    TypeExport.FAVORITES -> RepoItems.addFavorite(url)
                                    TypeExport.WATCH_LATER -> RepoItems.addWatchLaterByLink(url)
                                    else -> {}
                                }
                                isImport = true
                            } else {
                                val langCode = LangHelper.getLangCodeById(langId.toInt())

                                error = context.getString(R.string.text_error_incorrect) +
                                        " incorrect language code: $langCode, " +
                                        "need: ${StaticData.lang}"
                            }
                        } else {
                            error =
                                "${context.getString(R.string.text_error_incorrect)} $line"
                        }
                    }
                }
                // When any line imported, failures on other lines are not reported.
                if (isImport) {
                    emit(ExportImportDialogFragment.ProgressStatus.Success)
                } else {
                    emit(ExportImportDialogFragment.ProgressStatus.Error(error))
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the flow is not turned into an Error emission.
                throw e
            } catch (e: Exception) {
                emit(
                    ExportImportDialogFragment.ProgressStatus.Error(
                        "${
                            context.getString(R.string.text_import_error)
                        } ${e.message}"
                    )
                )
            }
        }
    }
}
