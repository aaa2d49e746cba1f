/*
 * Decrypts a base64 AES-GCM payload laid out as a 16-byte IV, then a 16-byte tag, then the
 * ciphertext, and returns the plaintext as a String.
 */
package com.sylerel.medical.app.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtils {

    /// <summary>
    /// Дешифрирование строки в кодировке base64
    /// </summary>
    /// <returns>Простой текст</returns>
    fun decrypt(encryptedData: String, key: ByteArray): String {
        val cipherTextWithTagAndIVBytes = Base64.decode(encryptedData, Base64.DEFAULT)

        // An input that decodes to fewer than 32 bytes makes copyOfRange throw before any
        // decryption.
        val iv = cipherTextWithTagAndIVBytes.copyOfRange(0, 16)
        val tag = cipherTextWithTagAndIVBytes.copyOfRange(16, 32)
        val cipherBytes = cipherTextWithTagAndIVBytes.copyOfRange(32, cipherTextWithTagAndIVBytes.size)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val gcmSpec = GCMParameterSpec(128, iv)
        // The key must be 16, 24 or 32 bytes long, or cipher.init throws.
        val secretKeySpec = SecretKeySpec(key, "AES")

        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, gcmSpec)

        // The JCE GCM cipher expects the tag after the ciphertext, so the two parts are joined in
        // that order.
        val bytes = ByteArray(cipherBytes.size + tag.size)
        System.arraycopy(cipherBytes, 0, bytes, 0, cipherBytes.size)
        System.arraycopy(tag, 0, bytes, cipherBytes.size, tag.size)

        // doFinal throws AEADBadTagException if the key, IV or data do not match the tag. The
        // bytes are decoded with the platform default charset, which is UTF-8 on Android.
        return String(cipher.doFinal(bytes))
    }
}
