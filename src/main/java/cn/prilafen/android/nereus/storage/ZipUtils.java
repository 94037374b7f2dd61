/*
 * Extracts zip archives into a directory, reading a file on disk (sequentially with
 * ZipInputStream, or by entry list with ZipFile) or an app asset. Every variant runs the same
 * loop: skip entry names containing "../", create the entry's parent folders with
 * createParentDirs, make directory entries with mkdirs, and copy file entries in 2048-byte chunks
 * to the destination plus the entry name. Each returns true only when the loop finishes without an
 * IOException; files written before a failure stay on disk. unzipPackage chains the asset
 * extractor with writing info.json and removing the archive.
 */
package cn.prilafen.android.nereus.storage;

import android.content.Context;
import android.content.res.AssetManager;

import cn.prilafen.android.nereus.model.H5Package;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * zip 解压工具
 */
public class ZipUtils {

    @Deprecated
    public static boolean unzip(String zipFileName, String destFolder) {
        boolean result = false;
        // ensureDirectory creates the folder and guarantees a trailing separator, which the plain
        // string concatenation of destFolder and entry names below depends on: "/files/test"
        // becomes "/files/test/", and entry "a/b.html" lands at "/files/test/a/b.html".
        destFolder = ensureDirectory(destFolder);
        ZipInputStream zis = null;
        BufferedOutputStream bos = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(
                    new FileInputStream(zipFileName)));
            ZipEntry ze;
            int size;
            byte[] buffer = new byte[2048];
            while ((ze = zis.getNextEntry()) != null) {
                if (ze.getName().contains("../")) {
                    continue;
                }
                OfflineLogger.logDebug("ze.getName() = " + ze.getName());

                createParentDirs(ze.getName(), destFolder);
                if (ze.isDirectory()) {
                    //文件夹
                    new File(destFolder + ze.getName()).mkdirs();
                    continue;
                }

                //文件
                OfflineLogger.logDebug("unzip file = " + destFolder + ze.getName());
                // bos is reused for each entry and closed after each copy; the finally block
                // closes it again in case an exception struck while it was open.
                bos = new BufferedOutputStream(new FileOutputStream(destFolder + ze.getName()));
                while ((size = zis.read(buffer)) != -1)
                    bos.write(buffer, 0, size);
                bos.flush();
                bos.close();
            }
            // Reached only after every entry has been handled; any IOException above skips it and
            // leaves result false.
            result = true;
        } catch (IOException ioe) {
            OfflineLogger.logError(ioe.getMessage());
        } finally {
            try {
                if (zis != null) {
                    // Closing errors are swallowed, so they never change the returned result.
                    zis.closeEntry();
                    zis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ioe1) {
                // 关闭流可能会抛IOException，这里忽略
            }
        }

        return result;
    }

    public static boolean unzipViaZipFile(String zipFileName, String destFolder) {
        boolean result = false;
        destFolder = ensureDirectory(destFolder);
        ZipInputStream zis = null;
        BufferedOutputStream bos = null;
        ZipFile zfile = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(
                    new FileInputStream(zipFileName)));
            zfile = new ZipFile(new File(zipFileName));
            // Entries are listed from the ZipFile's central directory, and each file entry is read
            // through its own stream, which is closed after copying.
            Enumeration zList = zfile.entries();
            ZipEntry ze;
            int size;
            byte[] buffer = new byte[2048];
            while (zList.hasMoreElements()) {
                ze = (ZipEntry) zList.nextElement();
                if (ze.getName().contains("../")) {
                    continue;
                }
                OfflineLogger.logDebug("ze.getName() = " + ze.getName());

                createParentDirs(ze.getName(), destFolder);
                if (ze.isDirectory()) {
                    //文件夹
                    new File(destFolder + ze.getName()).mkdirs();
                    continue;
                }

                //文件
                OfflineLogger.logDebug("unzip file = " + destFolder + ze.getName());
                bos = new BufferedOutputStream(new FileOutputStream(destFolder + ze.getName()));
                InputStream entryStream = zfile.getInputStream(ze);
                while ((size = entryStream.read(buffer)) != -1)
                    bos.write(buffer, 0, size);
                entryStream.close();
                bos.flush();
                bos.close();
            }
            result = true;
        } catch (IOException ioe) {
            OfflineLogger.logError(ioe.getMessage());
        } finally {
            try {
                if (zis != null) {
                    zis.closeEntry();
                    zis.close();
                }
                if (zfile != null) {
                    zfile.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ioe1) {
            }
        }
        return result;
    }

    /**
     * 为压缩包的每一项创建各级父文件夹
     *
     * @param entryName  压缩包内项名，可能是文件全路径也可能只是文件名
     * @param parentPath 要解压到的目标目录
     */
    private static void createParentDirs(String entryName, String parentPath) {
        // Splits on the separator and creates every directory prefix except the last part. For
        // entry "a/b/c.js" under "/d/", it creates "/d/a/" and then "/d/a/b/". A name with no
        // separator, or a directory entry like "dir/" whose trailing empty part split drops, gives
        // one part, so nothing is created here. split takes a regular expression, and "/" has no
        // special meaning in one.
        String[] splitPaths = entryName.split(File.separator);
        if (splitPaths.length > 1) {
            for (int i = 0; i < splitPaths.length - 1; i++) {
                parentPath += (splitPaths[i] + File.separator);
                File parentDir = new File(parentPath);
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
            }
        }
    }

    private static String ensureDirectory(String target) {
        File file = new File(target);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A path that already ends with the separator is returned unchanged, so applying this
        // twice adds nothing.
        return target.endsWith(File.separator) ? target : target + File.separator;
    }

    @Deprecated
    public static boolean unzipAsset(Context context, String zipFileName, String destFolder) {
        boolean result = false;
        // delete only removes a file or an empty directory, so an existing folder with contents is
        // kept and extracted over. destFolder does not pass through ensureDirectory, so callers
        // must give a trailing separator for entries to land inside it.
        File destFile = new File(destFolder);
        destFile.delete();
        destFile.mkdirs();

        AssetManager assets = context.getAssets();
        ZipInputStream zis = null;
        BufferedOutputStream bos = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(assets.open(zipFileName)));
            ZipEntry ze;
            int size;
            byte[] buffer = new byte[2048];
            while ((ze = zis.getNextEntry()) != null) {
                if (ze.getName().contains("../")) {
                    continue;
                }
                OfflineLogger.logDebug("ze.getName() = " + ze.getName());

                createParentDirs(ze.getName(), destFolder);

                if (ze.isDirectory()) {
                    //文件夹
                    new File(destFolder + ze.getName()).mkdirs();
                    continue;
                }

                //文件
                OfflineLogger.logDebug("unzip file = " + destFolder + ze.getName());
                bos = new BufferedOutputStream(new FileOutputStream(destFolder + ze.getName()));
                while ((size = zis.read(buffer)) != -1)
                    bos.write(buffer, 0, size);
                bos.flush();
                bos.close();
            }
            result = true;
        } catch (IOException ioe) {
            OfflineLogger.logError("unzip asset file error");
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ioe1) {
                // 关闭流可能会抛IOException，这里忽略
            }
            // The two streams are closed in separate try blocks, so a failure closing one still
            // lets the other close.
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException ioe1) {
                // 关闭流可能会抛IOException，这里忽略
            }
        }

        return result;
    }

    @Deprecated
    /**
     * 解压离线包zip到current下
     */
    public static boolean unzipPackage(Context context, H5Package packageInfo) {
        // Extracts the package's asset archive into its current directory and then writes the
        // package info there as info.json; the archive name is removed only after both succeed.
        // deleteFile acts on the app's private files directory, not on the read-only assets.
        String zipName = PackagePaths.getZipName(packageInfo);

        boolean result = ZipUtils.unzipAsset(context, zipName, PackagePaths.getCurrentDir(packageInfo.name));
        if (result) {
            result = PackagePaths.writeFile(PackageJson.toJson(packageInfo),
                    PackagePaths.getCurrentDir(packageInfo.name),
                    "info.json");
            // 清理asset  zip
            if (result) {
                context.deleteFile(zipName);
            }
            OfflineLogger.logDebug("解压asset资源到current目录");
        }

        return result;
    }
}
