/*
 * Sums file lengths, recursing through folders, and scales the byte count to the chosen unit by
 * powers of 1024.
 */
package com.tencent.cloud.iov.util;

import java.io.File;

/**
 * Size of a file, or of all files below a folder.
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * Returns the size in the unit the type names (1 bytes, 2 KB, 3 MB, 4 GB); 0 when the path
     * does not exist.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // A missing path is neither folder nor file, and File.length gives 0 for it, so the result
        // is 0.
        long bytes = filePath == null ? 0 : sizeOf(new File(filePath));
        switch (sizeType) {
            case SIZETYPE_KB:
                return bytes / 1024.0;
            case SIZETYPE_MB:
                return bytes / (1024.0 * 1024);
            case SIZETYPE_GB:
                return bytes / (1024.0 * 1024 * 1024);
            default:
                // Type 1 and any unknown type return plain bytes; e.g. 1536 bytes as type 2 give
                // 1.5.
                return bytes;
        }
    }

    private static long sizeOf(File file) {
        if (file.isDirectory()) {
            long total = 0;
            File[] children = file.listFiles();
            // listFiles gives null for an unreadable folder, which then adds 0.
            if (children != null) {
                for (File child : children) {
                    total += sizeOf(child);
                }
            }
            return total;
        }
        return file.length();
    }
}
