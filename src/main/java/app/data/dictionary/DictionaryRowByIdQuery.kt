package app.data.dictionary

import android.database.Cursor
import com.sylerel.medical.app.data.databases.RefContentDBHelper

/**
 * Создает SQL запрос для выборки записи из  dictionary по _id.
 */
internal fun dictionaryRowByIdQuery(rowId: Int, dbHelper: RefContentDBHelper): Cursor {
    // rowId is an Int, so interpolating it cannot change the query's structure.
    val query = """
        SELECT _id, Name, Ext, SmallId, is_favorites 
        FROM dictionary 
        WHERE _id = $rowId
        LIMIT 1
    """.trimIndent() // LIMIT 1 гарантирует не более одной записи
    // Throws when the database is not open, instead of returning null.
    return dbHelper.m_database?.query(query)
        ?: throw IllegalStateException("Database is not initialized")
}
