/*
 * Static helpers for existence checks, directory creation, recursive deletion, recursive copying
 * and renaming, plus two routines that promote a staged package directory into the current one.
 * The promote routines chain renameFile calls: current is moved aside to a temp directory, the
 * staged directory is renamed into current, and on success the temp directory is removed with
 * deleteFile, which uses the recursive delete for directories. If the second rename fails, the
 * temp directory is renamed back so the old current directory returns when that rollback succeeds.
 * renameFile itself clears an existing target through deleteFile before renaming.
 */
package cn.prilafen.android.hybrid.utils;

import android.text.TextUtils;

import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.lib.base.common.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类说明：文件操作工具类
 *
 */
public class FileUtils {

    public static final String TAG = "FileUtils";

    /**
     * 判断文件是否存在
     *
     * @param path
     * @return
     */
    public static boolean isFileExisted(String path) {
        if (path == null) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * 创建目录
     *
     * @param path
     * @return
     */
    public static boolean createFile(String path) {
        // Returns true when the path already exists, even if it is a regular file rather than a
        // directory; otherwise reports whether mkdirs created it along with any missing parents. A
        // null path yields false.
        boolean isCreated = false;
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                isCreated = true;
            } else {
                isCreated = file.mkdirs();
            }
        }
        return isCreated;
    }

    /**
     * 删除文件或目录
     *
     * @param path
     * @return
     */
    public static boolean deleteFile(String path) {
        boolean isDeleted = false;
        // Null and empty paths both return false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return isDeleted;
        }
        File file = new File(path);
        // Directories go through the recursive delete because File.delete only removes empty ones;
        // a path that does not exist falls to file.delete and so returns false here.
        if (file.isDirectory()) {
            isDeleted = delete(file);
        } else {
            isDeleted = file.delete();
        }
        return isDeleted;
    }

    /**
     * 递归删除文件或目录
     *
     * @param deleteFile
     * @return
     */
    public static boolean delete(File deleteFile) {

        boolean succ = false;
        if (deleteFile == null) {
            return succ;
        }

        // A path that is already gone counts as deleted, so repeating the call on the same tree
        // returns true.
        if (!deleteFile.exists()) {
            return true;
        }

        if (!deleteFile.isDirectory()) {
            succ = deleteFile.delete();
        } else {
            File[] files = deleteFile.listFiles();
            // listFiles returns null when the directory cannot be listed, which is handled the
            // same way as an empty directory.
            if (files == null || files.length == 0) {
                // 若是direcotry ,且是空目录
                succ = deleteFile.delete();
            } else {
                // Children are removed depth-first; the first child that fails stops the walk and
                // returns false, leaving the parent and any unvisited siblings in place.
                for (File file : files) {
                    if (file.isFile()) {
                        succ = file.delete();
                    } else if (file.isDirectory()) {
                        succ = delete(file);
                    } else {
                        // 既不是文件也不是目录，跳过
                        continue;
                    }

                    if (!succ) {
                        return succ;
                    }
                }
                // Reached only after every child was removed or skipped, so the directory itself
                // is deleted last and that result is returned.
                succ = deleteFile.delete();
            }
        }
        return succ;
    }

    /**
     * 文件的拷贝操作，包括文件夹的
     *
     * @param srcDirPath
     * @param destDirPath
     */
    public static void copyFileOrDirectory(String srcDirPath, String destDirPath) {
        // Null paths and a missing source return silently; with no return value, callers cannot
        // tell a skipped copy from a completed one.
        if (srcDirPath == null || destDirPath == null) {
            return;
        }
        File srcDir = new File(srcDirPath);
        if (!srcDir.exists()) { // 源文件夹不存在
            return;
        }

        File destDir = new File(destDirPath);
        // destDirPath is always used as a directory: a directory source has its contents copied
        // into it, and a single file keeps its own name inside it. Example: copying a/b.txt to out
        // writes out/b.txt.
        destDir.mkdirs(); // 目标文件夹不存在，则创建文件夹
        if (srcDir.isDirectory()) { // 源文件夹
            File[] fileList = srcDir.listFiles(); // 文件夹下的子目录或文件
            // Each child keeps its name, and subdirectories recurse with the child paths, so the
            // whole tree is mirrored below destDirPath.
            for (File file : fileList) {
                if (file.isFile()) {
                    String srcFilePath = file.getPath();
                    String destFilePath = destDirPath + File.separator + file.getName();
                    copyFile(srcFilePath, destFilePath);
                } else if (file.isDirectory()) { // 拷贝目录
                    String srcDirPathNew = file.getPath();
                    String destDirPathNew = destDirPath + File.separator + file.getName();
                    copyFileOrDirectory(srcDirPathNew, destDirPathNew);
                }
            }
        } else { // 只是拷贝文件
            String srcFilePath = srcDirPath;
            String destFilePath = destDirPath + File.separator + srcDir.getName();
            copyFile(srcFilePath, destFilePath);
        }
    }

    /**
     * 文件的拷贝操作，文件
     *
     * @param srcPath
     * @param destPath
     */
    private static void copyFile(String srcPath, String destPath) {
        // Copies in 2048-byte chunks; an IOException is printed and swallowed, so the caller sees
        // no failure. Both streams are closed in finally.
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(srcPath));
            outputStream = new BufferedOutputStream(new FileOutputStream(destPath));
            byte[] bytes = new byte[2048];
            int len = -1;
            // read returns -1 at end of stream, and only the len bytes actually read are written,
            // so the last short chunk is not padded.
            while ((len = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally { // 关流
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重命名文件或目录
     *
     * @param originPath
     * @param targetPath
     * @return
     */
    public static boolean renameFile(String originPath, String targetPath) {

        // Returns false on null paths, a missing source, or a target that exists but cannot be
        // removed; otherwise returns the result of File.renameTo.
        if (originPath == null || targetPath == null) {
            return false;
        }

        boolean result = false;
        File originFile = new File(originPath);
        if (!originFile.exists()) {
            // 源文件不存在
            Logger.e(TAG, "[源文件不存在:]" + originPath);
            return result;
        }

        File targetFile = new File(targetPath);
        // An existing target is removed first, whether it is a file or a directory, so the rename
        // replaces it instead of colliding with it.
        if (targetFile.exists()) {
            if (!deleteFile(targetPath)) {
                // 目标文件已经存在，删除目标文件失败
                Logger.e(TAG, "[目标文件已经存在，删除目标文件失败:]" + targetPath);
                return result;
                // else 目标文件已经存在，删除成功则开始执行重命名操作
            }
        }

        result = originFile.renameTo(targetFile);// 重命名
        return result;
    }

    /**
     * 使用next包替换current包
     *
     * @param logTag
     * @return
     */
    public static boolean replaceNextToCurrent(String logTag) {
        // Returns true only when next ends up renamed into current. Example: current and next
        // exist; current becomes temp, next becomes current, temp is deleted, and true is
        // returned. If next cannot be renamed, temp is renamed back to current and false is
        // returned.
        boolean result = false;
        if (isFileExisted(FsmConfig.getH5CurrentDir())) {
            if (renameFile(FsmConfig.getH5CurrentDir(), FsmConfig.getH5CurrentTempDir())) { // 备份current
                Logger.d(TAG, "{current->temp}");
                if (renameFile(FsmConfig.getH5NextDir(), FsmConfig.getH5CurrentDir())) {//备份current成功，则用next包替换current包
                    Logger.info(logTag, "[next 替换 current成功]");
                    result = true;
                    // The backup is removed only after the new current is in place; the result of
                    // the delete is ignored and does not affect the return value.
                    deleteFile(FsmConfig.getH5CurrentTempDir());
                } else {
                    Logger.e(logTag, "[next 替换 current失败！！]");
                    result = false;
                    // The rollback outcome is only logged; the method returns false either way.
                    boolean ret = renameFile(FsmConfig.getH5CurrentTempDir(), FsmConfig.getH5CurrentDir());//回滚备份的currentTemp包至current
                    Logger.d(TAG, "{temp->current}");
                    if (ret) {
                        Logger.info(logTag, "[currentTemp回滚current成功]");
                    } else {
                        Logger.info(logTag, "[currentTemp回滚current失败！！]");
                    }
                }
            } else {
                // If current cannot be moved aside, next is left untouched and false is returned.
                Logger.e(logTag, "[current -> currentTemp失败！]");
            }
        } else {
            Logger.d(logTag, "[不存在current目录？？？]");
            // With no current directory there is nothing to back up, so next is renamed straight
            // into current.
            result = renameFile(FsmConfig.getH5NextDir(), FsmConfig.getH5CurrentDir());
        }
        return result;
    }

    /**
     * 使用diffPatched包替换current包
     *
     * @param logTag
     * @return
     */
    public static boolean replacePatchedToCurrent(String logTag) {
        // Same backup, swap and rollback sequence as replaceNextToCurrent, but the source is the
        // diff-patched directory instead of next.
        boolean result = false;
        if (isFileExisted(FsmConfig.getH5CurrentDir())) {
            if (renameFile(FsmConfig.getH5CurrentDir(), FsmConfig.getH5CurrentTempDir())) { // 备份current
                Logger.d(TAG, "{current->temp}");
                if (renameFile(FsmConfig.getDiffPatchedDir(), FsmConfig.getH5CurrentDir())) {//备份current成功，则用patched包替换current包
                    Logger.info(logTag, "[patched 替换 current成功]");
                    result = true;
                    deleteFile(FsmConfig.getH5CurrentTempDir());
                } else {
                    Logger.e(logTag, "[patched 替换 current失败！！]");
                    result = false;
                    boolean ret = renameFile(FsmConfig.getH5CurrentTempDir(), FsmConfig.getH5CurrentDir());//回滚备份的currentTemp包至current
                    Logger.d(TAG, "{temp->current}");
                    if (ret) {
                        Logger.info(logTag, "[currentTemp回滚current成功]");
                    } else {
                        Logger.info(logTag, "[currentTemp回滚current失败！！]");
                    }
                }
            } else {
                Logger.e(logTag, "[current -> currentTemp失败！]");
            }
        } else {
            Logger.d(logTag, "[不存在current目录？？？]");
            result = renameFile(FsmConfig.getDiffPatchedDir(), FsmConfig.getH5CurrentDir());
        }
        return result;
    }
}
