/*
 * Lazily created single instance whose call always returns the same constant tag.
 */
package app.imagesearch.upload

class SearchByImageTag private constructor() : () -> String {
    override fun invoke() = "searchByImage"

    companion object {
        val instance by lazy { SearchByImageTag() }
    }
}
