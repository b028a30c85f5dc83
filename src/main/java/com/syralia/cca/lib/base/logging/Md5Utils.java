package com.syralia.cca.lib.base.logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits. A file that cannot be read gives "".
 */
public class Md5Utils {

    public static String md5(String text) {
        return md5(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        MessageDigest digest = newDigest();
        digest.update(data == null ? new byte[0] : data);
        return toHex(digest.digest());
    }

    public static String md5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            Logger.error("md5 of " + file + " failed", e);
            return "";
        }
        return toHex(digest.digest());
    }

    public static String getFileMd5(File file) {
        return md5(file);
    }

    public static String fileMd5(File file) {
        return md5(file);
    }

    public static String md5File(File file) {
        return md5(file);
    }

    public static String md5Bytes(byte[] data) {
        return md5(data);
    }

    public static String getMd5(byte[] data) {
        return md5(data);
    }

    public static String stringMd5(String text) {
        return md5(text);
    }

    public static String getStringMd5(String text) {
        return md5(text);
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }
}
