/*
 * Returns 524288 on low-end devices and 4194304, eight times more, otherwise, rereading
 * StaticData.isLowEndDevice on every invoke.
 */
package app.data.dictionary

import com.sylerel.medical.app.data.models.StaticData
import kotlin.jvm.internal.Lambda

class BufferSizeLambda(arity: Int) : Lambda<Int>(arity), Function0<Int> {
    companion object {
        @JvmField
        val instance: BufferSizeLambda = BufferSizeLambda(0)
    }

    override fun invoke(): Int {
        return if (StaticData.isLowEndDevice) 524288 else 4194304
    }
}
