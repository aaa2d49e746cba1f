/*
 * Fixed set of singleton objects, each called as a function to return its endpoint name string.
 */
package app.qa.dao

sealed class QaEndpointNames(private val endpointName: String) : () -> String {

    override fun invoke(): String = endpointName

    data object qaExamples : QaEndpointNames("qaExamples")
    data object qaService : QaEndpointNames("qaService")
    data object submitFeedback : QaEndpointNames("submitFeedback")
}
