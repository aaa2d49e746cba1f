/*
 * Holds the main screen's filter choices, chip visibility, loading flag and full-text counter,
 * which defaults to -1.
 */
package com.sylerel.medical.app.ui.mainscreen

data class  MainScreenUiState(
        var fullTextActiveCountFromInstall : Int = -1,
        var isHiddenFilter : Boolean,
        var filterName : FilterName,
        var filterFulltext: FilterFulltext,
        var isLoading: Boolean = false){
}
