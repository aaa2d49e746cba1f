/*
 * Room database declaring the question, citation and feedback tables, with Date conversion, and
 * exposing the one DAO for all of them.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [Question::class, Citation::class, Feedback::class],
    version = 1,
)
@TypeConverters(Converters::class)
abstract class QAWithCitationDatabase : RoomDatabase() {
    abstract fun qAWithCitationDao(): QAWithCitationsDao
}
