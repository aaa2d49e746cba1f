/*
 * Converts between QAData, whose citations are Title objects, and QAWithCitation, whose citations
 * are Citation rows tied to the question's id.
 */
package com.sylerel.medical.app.ui.features.qa_service.domain

import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.ui.features.qa_service.data.Citation
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation
import com.sylerel.medical.app.ui.features.qa_service.data.Question

data class QAData(
    val question: Question,
    val citations: List<Title>,
    val isExample: Boolean = false
)

fun mapQADataToQAWithCitation(qaData: QAData): QAWithCitation {
    return QAWithCitation(
        question = qaData.question,
        citations = qaData.citations.map {
            Citation(
                questionId = qaData.question.id,
                entityId = it.entityId ?: 0,
                text = it.definition ?: ""
            )
        }
    )
}

suspend fun mapQAWithCitationToQAData(qaWithCitation: QAWithCitation): QAData {
    return QAData(
        question = qaWithCitation.question,
        citations = qaWithCitation.citations.map {
            // Each title is looked up by entity id, and the citation's stored text overwrites its
            // definition; isExample keeps its default of false.
            RepoItems.getTitleByEntityId(it.entityId).apply {
                this.definition = it.text
            }
        }
    )
}
