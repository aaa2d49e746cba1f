/*
 * Room query result pairing a question with every citation whose question_id matches its id.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import androidx.room.Embedded
import androidx.room.Relation

data class QAWithCitation(
    @Embedded val question: Question,
    @Relation(
        parentColumn = "id",
        entityColumn = "question_id"
    )
    val citations: List<Citation>
)
