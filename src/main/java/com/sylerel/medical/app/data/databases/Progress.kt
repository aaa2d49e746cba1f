package com.sylerel.medical.app.data.databases

/**
 * Progress report carrying byte counts; error is empty when there is none.
 */
data class Progress(
    val currentBytes: Long,
    val totalBytes: Long,
    val error: String = "",
    val isComplete: Boolean = false,
)

/** The form the full-text unpacking reports in (UnpackFtsFlow). */
fun Progress(currentBytes: Long, totalBytes: Long, isFinished: Boolean, errorMessage: String = "") =
    Progress(currentBytes, totalBytes, errorMessage, isFinished)
