/*
 * Room entity holding a question's feedback. Its primary key is the question's id itself, so each
 * question has at most one feedback row, and that row is deleted or re-keyed along with the
 * question.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "feedbacks",
    foreignKeys = [
        ForeignKey(
            entity = Question::class,
            parentColumns = ["id"],
            childColumns = ["feedback_id"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["feedback_id"], unique = true)]
)
/**
 * Because insertFeedback uses REPLACE keyed on feedbackId, saving again for the same question
 * overwrites the earlier feedback.
 */
data class Feedback(
    @PrimaryKey
    @ColumnInfo(name = "feedback_id")
    val feedbackId: Int,
    @ColumnInfo(name = "thumbs_up") val thumbsUp: Boolean,
    @ColumnInfo(name = "report_reason") val reportReason: String?,
    @ColumnInfo(name = "other_reason_details") val otherReasonDetails: String?
)
