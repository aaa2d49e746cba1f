/*
 * Lazily builds one shared Room database. The volatile field lets other threads see the finished
 * instance without taking the lock.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import android.content.Context
import androidx.room.Room

object DatabaseBuilder {
    @Volatile
    private var INSTANCE: QAWithCitationDatabase? = null

    fun getInstance(context: Context): QAWithCitationDatabase {
        // The second null check inside the lock stops two racing threads from each building a
        // database.
        return INSTANCE ?: synchronized(this) {
            val instance = INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                QAWithCitationDatabase::class.java,
                "qa_with_citations_database"
            ).build()
            
            INSTANCE = instance
            instance
        }
    }
}
