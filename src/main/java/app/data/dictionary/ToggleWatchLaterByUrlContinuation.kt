package app.data.dictionary

import com.sylerel.medical.app.data.databases.RepoItems
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ToggleWatchLaterByUrlContinuation(
    val repo: RepoItems,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var url: String? = null

    var onComplete: Function0<Any?>? = null

    var onItem: Function1<Any?, Any?>? = null

    var result: Any? = null

    var stateBits: Int = 0

    /**
     * The top bit of stateBits marks a resume. Re-entering toggleWatchLater with this continuation
     * continues the toggle by URL.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        stateBits = stateBits or Int.MIN_VALUE
        return repo.toggleWatchLater(null, null, null, this)
    }
}
