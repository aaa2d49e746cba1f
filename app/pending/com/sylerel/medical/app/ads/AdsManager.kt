// PLACEHOLDER (issue 6 branch only): the real class comes with issue 12. Delete on merge.
package com.sylerel.medical.app.ads

class AdsManager {
    companion object {
        enum class Place(val id: String) { FulltextSearch("fulltext_search") }
    }
}
