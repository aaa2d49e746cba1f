/*
 * Turns citations into titles looked up by article ID, setting each title's definition to the
 * citation's source texts joined with "...".
 */
package app.qa.dao

import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.ui.features.qa_service.network.Citation

class CitationTitleMapper(private val citations: List<Citation>) {
    /**
     * Example: source texts ["a", "b"] give "a...b". The filter then drops titles whose id is -1.
     */
    suspend operator fun invoke(): List<Title> = citations.map { citation ->
        RepoItems.getTitleByEntityId(citation.articleId)
            .apply { definition = citation.sourceText.joinToString(separator = "...") }
    }.filter { it.id != -1 }
}
