/*
 * Makes the hex strings the app sends or keeps: a time-bound SHA-256 token built from the shared
 * key, and a PBKDF2 hash of a member's password.
 */
package com.dordatra.apps.service;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class EncryptionApi {

    public static String SECRET_KEY = "dordatra-apps";
    public static String token_time = "";

    // Sets token_time to the current epoch seconds and returns SHA-256 hex of key + time.
    public static String crypt() {
        // Integer division drops the milliseconds, so 12345678 ms becomes "12345".
        token_time = String.valueOf(System.currentTimeMillis() / 1000);
        return sha256(SECRET_KEY + token_time);
    }

    // What the device keeps of a member's password: PBKDF2 of it, salted with the member's id.
    public static String password(int id, String password) {
        try {
            // The salt is "member:" plus the id, with 10000 iterations and 256 bits of output. The
            // 32 bytes become 64 hex characters, and the same id and password always give the same
            // string.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), ("member:" + id).getBytes(Charset.forName("UTF-8")), 10000, 256);
            return hex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] hash) {
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // %02x prints a Byte unsigned with two digits, so -1 gives "ff" and 5 gives "05".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
