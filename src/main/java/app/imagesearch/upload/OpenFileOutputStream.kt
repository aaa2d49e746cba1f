/*
 * Opens a new output stream on each call, creating or truncating the file.
 */
package app.imagesearch.upload

import java.io.File
import java.io.FileOutputStream

class OpenFileOutputStream(private val file: File) {
    suspend operator fun invoke() = FileOutputStream(file)
}
