/*
 * Queries dictionary rows for one EntityId and adds the basic TypeRow id to each row as a constant
 * TypeRowId column.
 */
package app.data.dictionary

import android.database.Cursor
import com.sylerel.medical.app.data.databases.RefContentDBHelper
import com.sylerel.medical.app.ui.mainscreen.widgets.TypeRow

public fun basicTypeRowsQuery(entityId: Int, dbHelper: RefContentDBHelper): Cursor {
    // The eight array items fill the eight %s slots in order, ending with the entityId value.
    val query = String.format(
        "SELECT  %s, %s, %s, %s, %s, ${TypeRow.basicType.id} as TypeRowId FROM %s WHERE %s=%s",
        *arrayOf(
            "_id",
            "Name",
            "Ext",
            "SmallId",
            "is_favorites",
            "dictionary",
            "EntityId",
            entityId
        )
    )
    return dbHelper.m_database!!.rawQuery(query, null)
}
