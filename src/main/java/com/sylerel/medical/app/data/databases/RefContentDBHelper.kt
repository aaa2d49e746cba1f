package com.sylerel.medical.app.data.databases

/**
 * Buffer size used when unpacking, taken from the Kotlin default buffer size.
 */
val BUFFER_SIZE_FOR_UNPACK : Int by lazy { DEFAULT_BUFFER_SIZE }
