// Part of the local server that stands in for the app's remote services: the articles of the
// sample content (the SQL script the app installs), as the services know them.
package com.sylerel.medical.localserver

class SampleContent(sql: String) {
    class Article(val id: Int, val name: String, val entityId: Int, val keywords: List<String>, val texts: List<String>, val mainImage: String?)

    val articles: List<Article>

    init {
        val rows = Regex("""\(\s*(\d+),\s*'((?:[^']|'')*)',\s*'[^']*',\s*(?:'[^']*'|NULL),\s*(?:\d+|NULL),\s*\d+,\s*(\d+),\s*(?:\d+|NULL),\s*'((?:[^']|'')*)',\s*(?:'([^']*)'|NULL)""")
        val blocks = Regex("""\(\s*\d+,\s*(\d+),\s*(\d+),\s*'((?:[^']|'')*)'\)""")
        val statements = sql.split("INSERT INTO ")
        val texts = statements.filter { it.startsWith("blocks ") }.flatMap { blocks.findAll(it).toList() }
            .map { Triple(it.groupValues[1].toInt(), it.groupValues[2].toInt(), plain(it.groupValues[3])) }
        articles = statements.filter { it.startsWith("dictionary ") }.flatMap { rows.findAll(it).toList() }.map { m ->
            val id = m.groupValues[1].toInt()
            Article(
                id, m.groupValues[2].replace("''", "'"), m.groupValues[3].toInt(),
                m.groupValues[4].split(',').map { it.trim() }.filter { it.isNotEmpty() },
                texts.filter { it.first == id }.sortedBy { it.second }.map { it.third },
                m.groupValues[5].ifEmpty { null },
            )
        }
    }

    /** The articles whose name, or one of whose keywords, the text contains. */
    fun articlesIn(text: String): List<Article> {
        val lower = text.lowercase()
        return articles.filter { a -> lower.contains(a.name.lowercase()) || a.keywords.any { lower.contains(it.lowercase()) } }
    }

    private fun plain(html: String) = html.replace("''", "'").replace(Regex("<[^>]*>"), "").trim()
}
