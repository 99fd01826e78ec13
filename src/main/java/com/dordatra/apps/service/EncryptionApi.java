package com.dordatra.apps.service;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptionApi {

    public static String SCREET_KEY = "dordatra-apps";
    public static String token_time = "";

    // Sets token_time to the current epoch seconds and returns SHA-256 hex of key + time.
    public static String crypt() {
        token_time = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((SCREET_KEY + token_time).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
