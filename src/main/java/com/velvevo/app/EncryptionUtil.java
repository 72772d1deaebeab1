/*
 * Derives a 16-byte AES key from the key text, then Base64-decodes the value and decrypts it.
 * Every failure returns the input unchanged, so callers can run it over text that may not be
 * encrypted.
 */
package com.velvevo.app;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5 decryption of the catalogue's Base64 values with the "claveapp" key, with the same
 * key rules as SearchActivity.decryptSmart: a key that is Base64 of 16 bytes is used as those
 * bytes, any other key as its UTF-8 bytes cut or zero-padded to 16.
 */
public final class EncryptionUtil {

    private EncryptionUtil() {
    }

    /** Returns the decrypted text, or the input unchanged when it cannot be decrypted. */
    public static String decrypt(String value, String key) {
        try {
            byte[] keyBytes = null;
            // A null key makes trim throw; the outer catch then returns value unchanged.
            String cleanKey = key.trim();
            try {
                // Example: 24 Base64 characters ending in == decode to 16 bytes and are used as
                // the key; other lengths, or text that is not Base64, fall to the byte path.
                keyBytes = Base64.decode(cleanKey, Base64.DEFAULT);
                if (keyBytes.length != 16) keyBytes = null;
            } catch (IllegalArgumentException ignored) {
            }
            if (keyBytes == null) {
                byte[] raw = cleanKey.getBytes(StandardCharsets.UTF_8);
                keyBytes = new byte[16];
                // Example: a 20-byte key keeps its first 16 bytes; a 10-byte key is followed by 6
                // zero bytes.
                System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, 16));
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] decryptedBytes = cipher.doFinal(Base64.decode(value, Base64.DEFAULT));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Not encrypted with this key (e.g. the second pass over plain text).
            return value;
        }
    }
}
