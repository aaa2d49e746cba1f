/*
 * Provides file and resource helpers: recursive clearing of a directory's contents, reading assets
 * and raw resources into UTF-8 strings or byte arrays, and XOR-transforming streams with a
 * repeating key. The string readers wrap all their work in runCatching, so any failure is logged
 * through Log.e and turns into a null result. The byte reader catches only errors raised while
 * reading. The two XOR methods close every stream they are given in a finally block, so callers
 * hand over ownership of those streams.
 */
package com.sylerel.medical.app.utils

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets

object FileHelper {

    private const val TAG = "FileHelper"

    /**
     * Works depth-first: children are deleted before their directory, because File.delete fails on
     * a non-empty directory. The result of delete is not checked, so a file that cannot be removed
     * is left in place without notice.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            fileOrDirectory.listFiles()?.forEach { child ->
                deleteRecursive(child)
            }
        }

        fileOrDirectory.delete()
    }

    /**
     * Empties the directory but keeps the directory itself. If it is not a directory or cannot be
     * listed, listFiles gives null and nothing happens.
     */
    fun clearDirectory(directory: File) {
        directory.listFiles()?.forEach { child ->
            deleteRecursive(child)
        }
    }

    fun loadTxtFromAsset(context: Context, filename: String?): String? {
        // A null filename makes the !! throw inside runCatching, so the call logs the error and
        // returns null rather than crashing.
        return runCatching {
            context.assets
                .open(filename!!)
                .let { inputStream ->
                    ByteArray(inputStream.available()).also { buffer ->
                        inputStream.read(buffer)
                        inputStream.close()
                    }
                }
                .let { buffer ->
                    String(buffer, StandardCharsets.UTF_8)
                }
        }
            .onFailure { exception ->
                Log.e(TAG, exception) { "Failed to load asset: $filename" }
            }
            .getOrNull()
    }

    @Throws(IOException::class)
    fun readRawResourceToByteArray(context: Context, resourceId: Int, bufferSize: Int = 1024): ByteArray? {
        // Copies in chunks until read returns 0 or -1. For example, a 2500-byte resource with the
        // default 1024 buffer reads 1024, 1024 and 452 bytes, then stops. Errors from opening the
        // resource are outside the try, so they propagate to the caller. A bufferSize of 0 makes
        // the first read return 0, which yields an empty array.
        context.resources.openRawResource(resourceId).use { inputStream ->
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                val buffer = ByteArray(bufferSize)
                return try {
                    while (true) {
                        val bytesRead = inputStream.read(buffer)
                        if (bytesRead <= 0) {
                            break
                        } else {
                            byteArrayOutputStream.write(buffer, 0, bytesRead)
                        }
                    }
                    byteArrayOutputStream.toByteArray()
                } catch (exception: Exception) {
                    Log.e(TAG, exception) { "Failed to read raw resource" }
                    null
                }
            }
        }
    }

    /**
     * Same pattern as loadTxtFromAsset but for a raw resource id. An unknown id throws inside
     * runCatching, which logs it and returns null.
     */
    fun readRawTextFile(context: Context, resId: Int): String? {
        return runCatching {
            context.resources.openRawResource(resId)
                .let { inputStream ->
                    ByteArray(inputStream.available()).also { buffer ->
                        inputStream.read(buffer)
                        inputStream.close()
                    }
                }
                .let { buffer ->
                    String(buffer, StandardCharsets.UTF_8)
                }
        }
            .onFailure { exception ->
                Log.e(TAG, exception) { "Failed to read raw text file: $resId" }
            }
            .getOrNull()
    }

    /**
     * Each byte is XORed with password[count % n], and count keeps running across 4096-byte
     * chunks. With a 3-byte password, byte index 4096 uses password[1]. XOR is its own inverse, so
     * passing the output through again with the same password restores the input. An empty
     * password makes count % 0 throw ArithmeticException on the first byte.
     */
    @Throws(IOException::class)
    fun xorBuffer(`is`: InputStream, password: ByteArray): ByteArray {
        val output = ByteArrayOutputStream()
        try {
            var b: Int
            val buffer = ByteArray(4096)
            var count = 0
            val n = password.size
            while (`is`.read(buffer).also { b = it } != -1) {
                for (i in 0 until b) {
                    buffer[i] = (buffer[i].toInt() xor password[count % n].toInt()).toByte()
                    count++
                }
                output.write(buffer, 0, b)
            }
            return output.toByteArray()
        } finally {
            output.flush()
            output.close()
            `is`.close()
        }
    }

    /**
     * Applies the same key sequence as xorBuffer but streams the result into os instead of
     * collecting it. Both streams are closed afterwards, even when an error occurs.
     */
    @Throws(IOException::class)
    fun xorFile(`is`: InputStream, os: OutputStream, password: ByteArray) {
        try {
            var b: Int
            val buffer = ByteArray(4096)
            var count = 0
            val n = password.size
            while (`is`.read(buffer).also { b = it } != -1) {
                for (i in 0 until b) {
                    buffer[i] = (buffer[i].toInt() xor password[count % n].toInt()).toByte()
                    count++
                }
                os.write(buffer, 0, b)
            }
        } finally {
            os.flush()
            os.close()
            `is`.close()
        }
    }

}
