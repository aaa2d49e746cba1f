package app.data.dictionary

import android.database.Cursor
import com.sylerel.medical.app.data.databases.RefContentDBHelper

/**
 * Создает SQL запрос для выборки записи из  dictionary по точному значению Name (без поддержки SQL-паттернов).
 */
public fun dictionaryRowByNameQuery(name: String, dbHelper: RefContentDBHelper): Cursor {
    // lowerStr on both sides makes the match case-insensitive; the bound parameter keeps % and _
    // literal, unlike LIKE.
    val query = """
        SELECT _id, Name, Ext, SmallId, is_favorites
        FROM dictionary
        WHERE lowerStr(Name) = lowerStr(?)
        LIMIT 1
    """.trimIndent()
    return dbHelper.m_database?.rawQuery(query, arrayOf(name))
        ?: throw IllegalStateException("Database is not initialized")
}
