/*
 * Turns a string into text that is not plain to read. Each char is XORed with the passphrase,
 * which repeats over the whole string, and the result is then Base64-encoded. decrypt undoes the
 * same two steps in reverse order, because XOR with the same passphrase gives back the input.
 */
package com.sylerel.medical.app.utils;

import android.util.Base64;

import javax.annotation.Nonnull;

public final class Encryption {

    @Nonnull
    public static String decrypt(@Nonnull final String string, @Nonnull final String passPhrase) {
        return xor(new String(Base64.decode(string, Base64.DEFAULT)), passPhrase);
    }

    @Nonnull
    public static String encrypt(@Nonnull final String string, @Nonnull final String passPhrase) {
        return new String(Base64.encode(xor(string, passPhrase).getBytes(), Base64.DEFAULT));
    }

    @Nonnull
    private static String xor(@Nonnull String string, @Nonnull String passPhrase) {
        final char[] chars = string.toCharArray();
        final int stringLength = chars.length;
        final char[] passArray = passPhrase.toCharArray();
        final int passLength = passArray.length;

        final char[] xored = new char[stringLength];
        for (int i = 0; i < stringLength; i++) {
            // The passphrase wraps around: with a 3-char passphrase, index 4 uses passArray[1]. An
            // empty passphrase makes i % passLength divide by zero for any non-empty string.
            xored[i] = (char) (chars[i] ^ passArray[i % passLength]);
        }

        return new String(xored);
    }
}
