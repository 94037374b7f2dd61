/*
 * Small file helpers: reading a path's length and deleting a single regular file, where the
 * path-string overload hands off to the File overload.
 */
package com.prilafen.app.photoselect_library.util;

import java.io.File;

public class FileUtil {
    public static long fileLength(String filePath) {
        long length = 0;
        try {
            File file = new File(filePath);
            length = file.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length < 0 ? null : length;
    }


    /**
     * Only an existing file that is not a directory is deleted; null, missing paths and
     * directories all give false without touching the disk.
     */
    public static boolean deleteFile(File file) {
        if (file != null && file.exists() && !file.isDirectory()) {
            return file.delete();
        }
        return false;
    }

    public static boolean deleteFile(String filePath) {
        // A null or empty path gives false before any File is built.
        if (filePath != null && filePath.length() > 0) {
            return FileUtil.deleteFile(new File(filePath));
        }
        return false;
    }
}
