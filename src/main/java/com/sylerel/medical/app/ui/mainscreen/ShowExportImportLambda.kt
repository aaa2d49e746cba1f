/*
 * Opens the export and import dialog fragment for the list on screen and reloads the list after a
 * successful import or export; an error leaves the list as it is.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.os.Bundle
import com.sylerel.medical.app.data.databases.TypeExport
import com.sylerel.medical.app.ui.features.import_export_rows.ExportImportDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

private fun ShowExportImportLambda(activity: BaseItemListActivity): suspend CoroutineScope.() -> Unit = {
    val dialogFragment = ExportImportDialogFragment.newInstance(
        when(activity.m_currentMenuItemd){
            BaseItemListActivity.MENU_ID_FAVORITES->TypeExport.FAVORITES
            BaseItemListActivity.MENU_ID_WATCH_LATER->TypeExport.WATCH_LATER
            else-> TypeExport.HISTORY
        }
    )
    dialogFragment.dataImportExportListener=object: ExportImportDialogFragment.DataImportExportListener {
        override fun onImportExportSuccess() {
            // Reloads with an empty bundle, so the current page shows the changed rows.
            activity.supportLoaderManager.restartLoader(0,Bundle(), activity)
        }
        override fun onImportExportError(errorMessage: String) {
        }
    }
    dialogFragment.show(activity.supportFragmentManager, "ExportImportDialogFragment")
}

/** Opens the export and import dialog for the current list; the list reloads after a success. */
suspend fun dialogExportImport(activity: BaseItemListActivity, onDone: () -> Unit) = coroutineScope { ShowExportImportLambda(activity)(this) }
