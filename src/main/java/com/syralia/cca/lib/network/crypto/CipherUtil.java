/*
 * Encrypts strings to hex, decrypts that hex back, and decrypts whole files, all with the cipher
 * named by TRANSFORMATION and a key keyOf builds the same way each time, so text or a file opens
 * only with the key text it was encrypted with. encrypt throws IllegalStateException when the
 * cipher cannot be set up; string decryption turns any failure into null; file decryption logs
 * cipher or I/O errors and returns false.
 */
package com.syralia.cca.lib.network.crypto;

import com.syralia.cca.lib.base.logging.Logger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS#5 padding) with a key given as text: its UTF-8 bytes, cut or zero-padded to 16
 * bytes. encrypt gives lower-case hex, which also serves as a file name.
 */
public class CipherUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static SecretKeySpec keyOf(String key) {
        // Example: "abc" gives 3 key bytes followed by 13 zero bytes; a 20-byte text keeps only
        // its first 16 bytes, so texts sharing those 16 bytes act as the same key.
        byte[] bytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        return new SecretKeySpec(bytes, "AES");
    }

    public static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(encrypted.length * 2);
            for (byte b : encrypted) {
                // The masks keep each nibble in 0..15 despite sign extension, so byte 0xA5 (-91)
                // writes "a5". Padding makes the output whole 16-byte blocks: 5 bytes of text give
                // 32 hex characters, and 16 bytes give 64.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of encrypt's hex output; null when it is not that. */
    public static String decrypt(String hex, String key) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                // Odd-length input drops its last character. A non-hex pair throws
                // NumberFormatException, which is caught below and gives null.
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** Decrypts the file at srcPath into dstPath; false when it could not. */
    public static boolean decrypt(String key, String srcPath, String dstPath) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            try (InputStream in = new CipherInputStream(new FileInputStream(srcPath), cipher);
                 OutputStream out = new FileOutputStream(dstPath)) {
                byte[] buffer = new byte[8192];
                int read;
                // CipherInputStream decrypts as it reads, so the file streams through 8 KB at a
                // time.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (GeneralSecurityException | IOException e) {
            Logger.error("decrypt " + srcPath + " failed", e);
            return false;
        }
    }
}
