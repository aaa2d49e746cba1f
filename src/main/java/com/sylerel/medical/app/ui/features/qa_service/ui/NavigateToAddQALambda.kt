package com.sylerel.medical.app.ui.features.qa_service.ui

/**
 * Navigate from the QA list to the screen for asking a new question.
 */
class NavigateToAddQALambda(private val qaActivity: QAActivity) {
    /**
     * Must run on the main thread, since navigation is done through the activity's controller.
     */
    suspend operator fun invoke() {
        val action =
            QAListFragmentDirections.actionQaListFragmentToAddQAFragment()
        qaActivity.navController.navigate(action)
    }
}
