/*
 * Wraps an input stream and XORs each byte read with a repeating key. The key position is shared
 * by both read methods, so single-byte and bulk reads can be mixed and still stay aligned with the
 * key.
 */
package com.sylerel.medical.app.utils

import java.io.FilterInputStream
import java.io.InputStream

class EncryptedInputStream(input: InputStream, key: ByteArray) : FilterInputStream(input) {

    private val key: ByteArray
    private var keyIndex: Int = 0

    init {
        // The key is cloned, so later changes to the caller's array have no effect. An empty key
        // makes the first byte read throw.
        this.key = key.clone()
        this.keyIndex = 0
    }

    private fun getNextKeyByte(): Byte {
        val keyByte = key[keyIndex]
        // Example with a 3-byte key: the index goes 0, 1, 2, 0, 1 and so on.
        keyIndex = (keyIndex + 1) % key.size
        return keyByte
    }

    override fun read(): Int {
        val byteData = super.read()
        if (byteData != -1) {
            // `and 0xFF` keeps the result in 0..255, so a decoded byte can never look like -1, the
            // end of the stream.
            return (byteData xor getNextKeyByte().toInt()) and 0xFF
        }
        return -1
    }

    override fun read(buffer: ByteArray, offset: Int, count: Int): Int {
        val bytesRead = super.read(buffer, offset, count)
        if (bytesRead != -1) {
            // Only the bytes actually read are XORed, so the key index advances once per byte
            // delivered.
            for (i in 0 until bytesRead) {
                buffer[offset + i] = (buffer[offset + i].toInt() xor getNextKeyByte().toInt()).toByte()
            }
        }
        return bytesRead
    }
}
