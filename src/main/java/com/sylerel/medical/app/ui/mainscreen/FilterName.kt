/*
 * Selection states for the name filter, matching FilterFulltext's first three.
 */
package com.sylerel.medical.app.ui.mainscreen

sealed class FilterName {
    data object IsOnlyOneSelected : FilterName()
    data object IsSelected : FilterName()
    data object NotSelected : FilterName()
}
