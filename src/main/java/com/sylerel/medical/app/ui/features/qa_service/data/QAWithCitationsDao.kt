/*
 * Room DAO for questions, their citations and their feedback. Multi-step writes run inside one
 * transaction, and the list query returns a Flow that re-emits when the tables change.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface QAWithCitationsDao {
    @Transaction
    @Query("SELECT * FROM questions WHERE id = :questionId")
    suspend fun getQAWithCitation(questionId: Int): QAWithCitation?

    @Transaction
    @Query("SELECT * FROM questions WHERE lang_id = :langId ORDER BY date DESC")
    fun getAllQAWithCitationSortedByDate(langId: Int): Flow<List<QAWithCitation>>

    /**
     * Returns the new row id, which insertQAWithCitation uses as the question id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateQuestion(question: Question): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCitations(citations: List<Citation>)

    @Delete
    suspend fun deleteQuestion(question: Question)

    @Delete
    suspend fun deleteCitation(citation: Citation)

    @Transaction
    suspend fun insertQAWithCitation(qaWithCitation: QAWithCitation): Long {
        // The question is inserted first so its id exists before the citations that reference it.
        val rowId = insertOrUpdateQuestion(qaWithCitation.question)
        val questionId = rowId
        // Each citation is re-pointed at the returned id: a citation carrying questionId 0 with
        // row id 5 becomes questionId 5. toInt narrows the Long.
        val citationsWithQuestionId = qaWithCitation.citations.map {
            it.copy(questionId = questionId.toInt())
        }
        insertCitations(citationsWithQuestionId)
        return questionId
    }

    /**
     * Only the question is deleted here; its citations and feedback are removed through the
     * foreign keys' CASCADE.
     */
    @Transaction
    suspend fun deleteQAWithCitation(qaWithCitation: QAWithCitation) {
        deleteQuestion(qaWithCitation.question)
    }

    @Query("DELETE FROM citations WHERE question_id = :questionId")
    suspend fun deleteCitationByQuestionId(questionId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSymbol(citation: Citation)

    @Query("SELECT * FROM feedbacks WHERE feedback_id = :feedbackId")
    fun getFeedbackById(feedbackId: Int): Flow<Feedback>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFeedback(feedback: Feedback)

    @Delete
    suspend fun deleteFeedback(feedback: Feedback)
}
