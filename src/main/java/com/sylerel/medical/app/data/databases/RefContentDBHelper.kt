package com.sylerel.medical.app.data.databases

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/**
 * Buffer size used when unpacking, taken from the Kotlin default buffer size.
 */
val BUFFER_SIZE_FOR_UNPACK : Int by lazy { DEFAULT_BUFFER_SIZE }

/**
 * The reference content database.
 */
class RefContentDBHelper(context: Context) {
    var m_database: SQLiteDatabase? = null

    init {
        instance = this
    }

    fun close() {
        m_database?.close()
        m_database = null
    }

    companion object {
        private var instance: RefContentDBHelper? = null

        fun close() {
            instance?.close()
        }
    }
}
