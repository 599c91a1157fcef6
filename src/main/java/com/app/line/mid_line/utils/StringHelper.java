package com.app.line.mid_line.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the server's fields: AES/ECB/PKCS5Padding with the key's UTF-8 bytes, sent as Base64
 * text.
 */
public class StringHelper {

    /**
     * Returns the plain text, or empty text when the text is missing or does not decrypt with the key.
     */
    public static String decrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must number 16, 24 or 32, or init throws and the result is
            // empty.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // ECB takes no IV, so the key alone is enough to decrypt.
            byte[] plain = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println("no se pudo descifrar: " + e.getMessage());
            return "";
        }
    }
}
