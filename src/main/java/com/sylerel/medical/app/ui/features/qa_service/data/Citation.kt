/*
 * Room entity for one citation attached to a question. The foreign key cascades, so deleting a
 * question or changing its id deletes or re-points its citations, and the index keeps lookups by
 * question id fast.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "citations",
    foreignKeys = [
        ForeignKey(
            entity = Question::class,
            parentColumns = ["id"],
            childColumns = ["question_id"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["question_id"])]
)
data class Citation(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "question_id") val questionId: Int,
    @ColumnInfo(name = "entity_id") val entityId: Int,
    @ColumnInfo(name = "answer") val text: String
)
