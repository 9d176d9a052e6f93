package com.solrorix.poultryfarmcollection.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the licence key text. The text is the Base64 of AES ciphertext; the AES key is the
 * SHA-256 of the app's password (Constant.password).
 */
public class AES {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static SecretKeySpec getKey() throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] key = sha.digest(Constant.password.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(key, "AES");
    }

    /**
     * Returns "" for text that does not decrypt: null or empty, bad Base64, wrong length or
     * padding, or any other failure.
     */
    public static String decrypt(String strToDecrypt) {
        try {
            if (strToDecrypt == null || strToDecrypt.trim().isEmpty()) {
                return "";
            }
            byte[] encrypted = Base64.decode(strToDecrypt.trim(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey());
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
