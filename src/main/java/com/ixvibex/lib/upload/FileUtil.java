package com.ixvibex.lib.upload;

import java.io.File;

/**
 * Sizes and clears folders.
 */
public class FileUtil {

    /**
     * Bytes of all files under the folder, subfolders included. A missing path counts as 0, and a
     * plain file as its own length.
     */
    public static long getTotalSizeOfFilesInDir(String path) {
        if (path == null) {
            return 0;
        }
        return getTotalSize(new File(path));
    }

    private static long getTotalSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getTotalSize(child);
            }
        }
        return total;
    }

    /**
     * Deletes everything under the folder but keeps the folder.
     */
    public static void deleteFilesInDir(String path) {
        if (path == null) {
            return;
        }
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
