// PLACEHOLDER (issue 13 branch only): the real class comes with issue 6. Delete on merge.
package com.sylerel.medical.app.ui.mainscreen

class MainScreenViewModel {
    val TAG = "MainScreenViewModel"
}
