/*
 * Starts list export and import as progress flows whose work runs on the IO dispatcher. Callers
 * collect the returned Flow to get ProgressStatus updates while the reading and writing happen off
 * the caller's thread. Both entry points take the same kind, context and target Uri.
 */
package com.sylerel.medical.app.data.databases

import app.data.dictionary.exportListFlow

import android.content.Context
import android.net.Uri

import com.sylerel.medical.app.ui.features.import_export_rows.ExportImportDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object ExportImportLists {

    const val TAG = "ExportImportLists"

    // Matches lines of the form "<id>, source://<authority>/<word>"
    internal val regexLine = "(\\d+),\\ssource://com.soft24hours.dictionaries.dictionary23/(.*)".toRegex()


    fun exportData(
        typeExport: TypeExport,
        context: Context,
        uri: Uri
    ): Flow<ExportImportDialogFragment.ProgressStatus> {

        // flowOn moves only the upstream export work to Dispatchers.IO, while emissions are still
        // collected in the caller's context.
        return (
            exportListFlow(context, uri, typeExport)
        ).flowOn(Dispatchers.IO)
    }

    fun importData(
        typeExport: TypeExport,
        context: Context,
        uri: Uri
    ): Flow<ExportImportDialogFragment.ProgressStatus> {

        // Builds an ImportDataBlock for the Uri and kind, then moves its progress flow to the IO
        // dispatcher.
        return (
            ImportDataBlock(
                context,
                uri,
                typeExport
            )
        ).progress().flowOn(Dispatchers.IO)
    }

}
