/*
 * Flushes any buffered bytes into the given file stream, then closes it.
 */
package app.imagesearch.upload

import java.io.FileOutputStream

class CloseStreamAction(private val stream: FileOutputStream) {
    suspend operator fun invoke() {
        stream.flush()
        stream.close()
    }
}
