package app.data.dictionary

import com.sylerel.medical.app.data.databases.RepoItems
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class TitleByNameContinuation2(
    val repo: RepoItems,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var itemRef: Ref.ObjectRef<*>? = null

    var result: Any? = null

    var stateBits: Int = 0

    /**
     * The top bit of stateBits marks a resume. Re-entering getTitleByName with this continuation
     * hands back the stored result.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        stateBits = stateBits or Int.MIN_VALUE
        return repo.getTitleByName(null, this)
    }
}
