/*
 * Checks purchase data against an RSA signature made with the private half of an embedded public
 * key, using SHA1withRSA. verifyPurchase rejects empty input, builds the PublicKey from the Base64
 * constant, then hands off to verify, which decodes the Base64 signature and runs
 * java.security.Signature over the data. Bad input, a mismatch or a key or signature exception
 * gives false and a log entry. A missing algorithm becomes a RuntimeException, and an unparsable
 * embedded key becomes an IOException. A set of public getters returns fixed message strings.
 */
package com.sylerel.medical.app.billingrepo;

import app.dispatch.MultiSupplier;
import app.dispatch.StringInvoker;

import android.text.TextUtils;
import android.util.Base64;

import com.sylerel.medical.app.utils.ExceptionUtils;
import com.sylerel.medical.app.utils.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Security-related methods.
 */
public class Security {
    /**
     * Tag passed to every Log.w call in this class.
     */
    private static final String TAG = "IABUtil/Security";

    /**
     * Must name the algorithm family of the embedded key, or generatePublicKey fails with
     * InvalidKeySpecException.
     */
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    /**
     * Digest-and-RSA scheme; the signature string must have been produced with this same scheme
     * for verify to return true.
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * Base64 text of an X.509-encoded public key, as X509EncodedKeySpec requires; only data signed
     * with the matching private key will verify.
     */
    private static final String BASE_64_ENCODED_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAikc8IdkM9kWwBeOqJ4Y49uIymX5mgpPcEbM0pLA8VcG8gPH/FapR0rOW5V6aCwaeVufStD6Q2U7uUC4zlVOjY40HGa4UnFqigpdEDjiGsTn3JJWICtHosZj7oerQXLJELZ88f/1K1YZxBvtUjUAO9o5+kbt1+FlkD9J2c24HbXoCuWPF4g9LGNr0N4JK/r0JcBdiJC46ClcO5FGGI20W7RyYEUM0bWIfRRKLlW61i6UvisFzdKVNncHB7wCfLkrTXKZO4gaelMBwJwuq3O+4JY46ocxPknvV4sUXayAdtktQPsXmRC9EnuyCgubpoXePlwHZzwg8BzIEFarpuCUb7wIDAQAB";

    /**
     * Generates a PublicKey instance from the Base64 encoded public key.
     *
     * @throws IOException if the key specification is invalid
     */
    private static PublicKey generatePublicKey() throws IOException {
        try {

            // The key is decoded and rebuilt on every call; nothing is cached between
            // verifications.
            byte[] decodedKey = Base64.decode(BASE_64_ENCODED_PUBLIC_KEY, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            // A byte array that is not a valid X.509 RSA key encoding raises
            // InvalidKeySpecException here.
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // A platform without RSA cannot verify anything, so this is rethrown unchecked instead
            // of returning false.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            // The spec failure is logged, then rethrown as IOException, the checked type this
            // method and verifyPurchase declare.
            String msg = "Invalid key specification: " + ExceptionUtils.getMessage(e);
            Log.w(TAG, new StringInvoker(msg, 2));
            throw new IOException(msg);
        }
    }

    // Log message texts

    private static String signatureExceptionText() {
        return "Signature exception.";
    }

    private static String invalidKeySpecText() {
        return "Invalid key specification.";
    }

    private static String signatureFailedText() {
        return "Signature verification failed...";
    }

    private static String base64DecodeErrorText() {
        return "Base64 decoding failed.";
    }

    private static String missingDataErrorText() {
        return "Purchase verification failed: missing data.";
    }

    /**
     * Returns its argument unchanged; passThrough is its only caller here.
     */
    private static String identity(String str) {
        return str;
    }

    public static String getSignatureExceptionMessage() {
        return signatureExceptionText();
    }

    public static String getBase64DecodeErrorMessage() {
        return base64DecodeErrorText();
    }

    public static String getSignatureFailedMessage() {
        return signatureFailedText();
    }

    public static String getInvalidKeySpecMessage() {
        return invalidKeySpecText();
    }

    public static String getMissingDataErrorMessage() {
        return missingDataErrorText();
    }

    public static String passThrough(String data) {
        return identity(data);
    }


    /**
     * Verifies that the data was signed with the given signature.
     * @param signedData the signed string
     * @param signature the signature for the data
     * @throws IOException if the key specification is invalid
     */
    public static Boolean verifyPurchase(String signedData, String signature)
            throws IOException {
        // TextUtils.isEmpty is true for both null and "", so either missing value fails fast with
        // no key or crypto work.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, new MultiSupplier(7));
            return false;
        }

        // An invalid embedded key propagates as IOException out of verifyPurchase rather than
        // becoming a false result.
        PublicKey key = generatePublicKey();
        return verify(key, signedData, signature);
    }

    /**
     * Verifies that the signature matches the computed signature on the data.
     * Returns true if the data is correctly signed.
     *
     * @param publicKey public key to verify with
     * @param signedData signed data
     * @param signature Base64 encoded signature
     * @return true if the data and signature match
     */
    private static Boolean verify(PublicKey publicKey, String signedData, String signature) {
        Signature sig;
        byte[] signatureBytes;
        try {
            // Android's Base64.decode throws IllegalArgumentException on malformed input such as
            // bad padding; that is turned into false.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, new MultiSupplier(8));
            return false;
        }
        try {
            sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(publicKey);
            // getBytes() uses the platform default charset (UTF-8 on Android), so the signer must
            // have signed the same byte encoding.
            sig.update(signedData.getBytes());
            // A well-formed signature that does not match the data returns false here and does not
            // throw.
            if (!sig.verify(signatureBytes)) {
                Log.w(TAG, new MultiSupplier(9));
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            // A key unusable for verification is logged and falls through to the false return
            // below.
            Log.w(TAG, new MultiSupplier(10));
        } catch (SignatureException e) {
            // Raised for malformed signature bytes or an uninitialised Signature; also logged and
            // falls through.
            Log.w(TAG, new MultiSupplier(11));
        }
        // Reached only after the InvalidKeyException or SignatureException handlers.
        return false;
    }
}
