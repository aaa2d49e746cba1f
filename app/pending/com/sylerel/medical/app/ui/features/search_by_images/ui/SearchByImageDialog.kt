// PLACEHOLDER (issue 6 branch only): the real class comes with issue 10. Delete on merge.
package com.sylerel.medical.app.ui.features.search_by_images.ui

import androidx.fragment.app.DialogFragment

class SearchByImageDialog : DialogFragment() {
    companion object {
        fun newInstance() = SearchByImageDialog()
    }
}
