/*
 * Caches the initializer's result on the first read of value and recomputes it after reset. A null
 * result is never cached, so the initializer runs on every read.
 */
package com.sylerel.medical.app.utils

class ResettableLazy<T>(private val initializer: () -> T) {
    private var cachedValue: T? = null
    val value: T
        get() = cachedValue
            ?: synchronized(this) {
                cachedValue ?: initializer().also {
                    cachedValue = it
                }
            }

    fun reset() {
        synchronized(this) {
            cachedValue = null
        }
    }
}
