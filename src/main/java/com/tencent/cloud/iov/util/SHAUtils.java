/*
 * Computes SHA-256 digests of byte arrays, strings and files and renders them as uppercase
 * hexadecimal. The string and file variants gather bytes and pass them to sha256OfBytes, which
 * feeds transBytesToHexString; a missing input or a failure yields an empty string.
 */
package com.tencent.cloud.iov.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <pre>
 *     desc   : SHA 相关工具类
 * </pre>
 */
public class SHAUtils {

    private static final String ALGORITHM = "SHA-256";
    private static final String TAG = SHAUtils.class.getSimpleName();
    private static final char[] HEX_CODE = "0123456789ABCDEF".toCharArray();

    public static String sha256OfBytes(byte[] bytes) {
        // A null array gives an empty string, but an empty array is still hashed and yields the
        // 64-character digest of no input.
        if (bytes == null) {
            return "";
        }

        MessageDigest digest;
        String hexString;
        try {
            digest = MessageDigest.getInstance(ALGORITHM);
            digest.update(bytes);
            hexString = transBytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "compute sha256 failed", e);
            hexString = "";
        }
        return hexString;
    }

    public static String sha256OfFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        File file = new File(filePath);
        // Directories and missing paths are rejected here, before any stream is opened.
        if (!file.isFile()) {
            return "";
        }

        byte[] fileContent = null;
        // The whole file is buffered in memory in 1024-byte reads before hashing; a read error
        // leaves fileContent null and the result empty.
        try (FileInputStream fin = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int length;
            while ((length = fin.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            fileContent = baos.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "read file content failed", e);
        }

        return fileContent == null ? "" : sha256OfBytes(fileContent);
    }

    public static String sha256OfString(String string) {
        // Unlike sha256OfBytes, empty input returns an empty string instead of a digest; other
        // text is encoded with the platform default charset.
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        return sha256OfBytes(string.getBytes());
    }

    public static String transBytesToHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // Each byte becomes two characters, and masking with 0x0f drops sign extension: byte 0xAB
        // (-85) shifts to -6, masks to 10 and gives "A", then its low nibble 11 gives "B".
        for (byte b : bytes) {
            // look up high nibble char
            sb.append(HEX_CODE[(b >> 4) & 0x0f]);
            // look up low nibble char
            sb.append(HEX_CODE[b & 0x0f]);
        }
        return sb.toString();
    }
}
