package com.sylerel.medical.app.ui.features.qa_service.ui

class UnitLambdaFunction(private val kind: Int) : () -> Unit {
    companion object {
        val ZERO_KIND = UnitLambdaFunction(0)
        val ONE_KIND = UnitLambdaFunction(1)
    }

    /**
     * Both known kinds and any other value do nothing.
     */
    override fun invoke() {
        when (kind) {
            ZERO_KIND.kind -> {

            }
            ONE_KIND.kind -> {

            }
            else -> Unit
        }
    }
}
