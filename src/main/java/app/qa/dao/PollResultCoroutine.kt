/*
 * Asks the Q&A API for a task's result repeatedly, waiting between pending replies and fetching a
 * new token on a 401, until it returns the result or throws ResultTaskException.
 */
package app.qa.dao

import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.features.common.ResultTaskException
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository
import com.sylerel.medical.app.ui.features.qa_service.network.AnswerWithCitation
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.delay

// Polls the task result until it is ready, fails or the attempts run out; a 401 refreshes the token
suspend fun pollResultCoroutine(
    repository: QAWithCitationsRepository,
    token: String,
    taskId: String,
): AnswerWithCitation {
    // Reassigned after a 401 with a token fetched from the auth repository, so later requests use
    // it.
    var currToken = token
    var attempts = 0
    var response = repository.apiService.getResult(currToken, taskId)

    while (true) {
        if (Log.isLevelEnabled(3)) response.toString()

        when {
            response.isSuccessful -> {
                val res = response.body() ?: throw ResultTaskException(
                    repository.getString(R.string.failed_to_get_result) + " r1: " + taskId,
                )
                // Any state other than FAILURE or PENDING counts as done, and its result is
                // returned as is.
                when (res.state) {
                    "FAILURE" -> throw ResultTaskException(
                        res.info ?: (repository.getString(R.string.failed_to_get_result) + " r2: " + taskId),
                    )

                    "PENDING" -> {
                        delay(repository.intervalForGetResultMs)
                    }
                    else -> return res.result
                }
            }

            // A 401 retries without a delay, but still uses up one attempt.
            response.code() == 401 -> {
                currToken = repository.authRepo.getToken(true)
            }

            else -> throw ResultTaskException(
                repository.getString(R.string.failed_to_get_result) + " r3: " + taskId + " - " + response.code(),
            )
        }

        attempts += 1
        // Example: with maxCountGetResult 3, at most three requests are sent; if the third is
        // still pending or a 401, r4 is thrown.
        if (attempts >= repository.maxCountGetResult) {
            throw ResultTaskException(repository.getString(R.string.failed_to_get_result) + " r4: " + taskId)
        }
        response = repository.apiService.getResult(currToken, taskId)
    }
}
