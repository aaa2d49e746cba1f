/*
 * Plain Exception subclass that carries only the given message text.
 */
package com.sylerel.medical.app.ui.features.common

class PaidRateLimiterException(message: String) : Exception(message)
