/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding, using a key given as
 * URL-safe Base64 text. Each call decodes the key and builds a fresh Cipher, so calls share no
 * state.
 */
package com.solbenia.equalizer.bassbooster.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {

    public static byte[] encrypt(byte[] valueToEncrypt, String secret) throws Exception {
        SecretKeySpec skeySpec = getKeySpec(secret);
        Cipher cipher = initCipher(true, skeySpec);
        return cipher.doFinal(valueToEncrypt);
    }

    public static byte[] decrypt(byte[] encryptedValue, String secret) throws Exception {
        SecretKeySpec skeySpec = getKeySpec(secret);
        Cipher cipher = initCipher(false, skeySpec);
        return cipher.doFinal(encryptedValue);
    }

    public static String decryptToString(byte[] encryptedValue, String secret) throws Exception {
        // The decrypted bytes are turned into text with the platform default charset.
        return new String(decrypt(encryptedValue, secret));
    }

    private static SecretKeySpec getKeySpec(String origin) {
        // The decoded key must be 16, 24 or 32 bytes long, or cipher init throws
        // InvalidKeyException.
        byte[] encodeKey = Base64.decode(origin, Base64.URL_SAFE);
        return new SecretKeySpec(encodeKey, "AES");
    }

    private static Cipher initCipher(boolean encryptMode, SecretKeySpec skeySpec) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(encryptMode ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, skeySpec);
        return cipher;
    }
}
