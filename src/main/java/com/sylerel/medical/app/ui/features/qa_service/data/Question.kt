/*
 * Room entity for the questions table, storing one row per asked question with its language id and
 * any task id or answer.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "questions")
data class Question(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "date") val date: Date,
    @ColumnInfo(name = "question") val question: String,
    @ColumnInfo(name = "lang_id") val langId: Int,
    @ColumnInfo(name = "task_id") val taskId: String?,
    @ColumnInfo(name = "answer") val answer: String?,
)
