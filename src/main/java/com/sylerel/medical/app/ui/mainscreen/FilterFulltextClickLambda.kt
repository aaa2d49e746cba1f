/*
 * Builds a click handler that toggles the full-text filter through the activity's viewModel for
 * every index.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.view.View

/*Нажатие на кнопку переключает фильтр полнотекстового поиска*/
private fun FilterFulltextClickLambda(activity: BaseItemListActivity,index:Int): (View) -> Unit = {
    when(index){
        0 -> activity.viewModel.filterFulltextClick()
        else -> {
            activity.viewModel.filterFulltextClick()
        }
    }
}
