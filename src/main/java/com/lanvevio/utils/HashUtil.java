/*
 * Computes MD5 digests of a string or a file and renders the 16 digest bytes as 32 lowercase hex
 * characters through convertToHexString. Both methods return null when MD5 is unavailable.
 */
package com.lanvevio.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public HashUtil() {
    }

    private static String convertToHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        byte[] bytes = b;
        int length = b.length;

        for(int i = 0; i < length; ++i) {
            byte b2 = bytes[i];
            // Masking with 240 removes the sign extension from byte-to-int promotion before the
            // shift. For byte -1, (0xFFFFFFFF & 240) >>> 4 gives 15 and the low mask also gives
            // 15, so ff is appended.
            sb.append(HEX_DIGITS[(b2 & 240) >>> 4]);
            sb.append(HEX_DIGITS[b2 & 15]);
        }

        return sb.toString();
    }

    public static String getMD5String(String str) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        // The bytes come from the platform default charset; a null str throws
        // NullPointerException.
        digest.update(str.getBytes());
        return convertToHexString(digest.digest());
    }

    public static String getMD5String(File file) {
        InputStream fis = null;

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        byte[] buffer = new byte[1024];

        String result;
        try {
            fis = new FileInputStream(file);

            int length;
            // Reads 1 KB at a time until read returns -1 at end of file. An empty file gives the
            // digest of no bytes, and any failure, such as a missing file, returns null after the
            // finally block closes the stream.
            while((length = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, length);
            }

            result = convertToHexString(digest.digest());
        } catch (Exception e) {
            result = null;
            return result;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }
}
