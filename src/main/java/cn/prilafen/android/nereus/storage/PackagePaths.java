package cn.prilafen.android.nereus.storage;

import android.text.TextUtils;

import cn.prilafen.android.nereus.NereusHelper;
import cn.prilafen.android.nereus.model.H5Package;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Where the offline packages live. Each version of a package is unpacked into
 * packages/&lt;name&gt;/&lt;version&gt;/ with its info.json; the files keep the "host/path" layout of the urls
 * they answer. Zips are fetched into packages-next/ and deleted once unpacked.
 */
public class PackagePaths {

    private static final String INFO_FILE = "info.json";

    private static String baseDir() {
        return NereusHelper.getContext().getFilesDir().getAbsolutePath() + File.separator + "nereus";
    }

    public static String getPackagesDir() {
        return baseDir() + File.separator + "packages";
    }

    public static String getNextPackagesDir() {
        return baseDir() + File.separator + "packages-next";
    }

    public static String rootPath(String packageName) {
        return getPackagesDir() + File.separator + packageName;
    }

    public static String childPath(String packageName, String version) {
        return rootPath(packageName) + File.separator + version;
    }

    /**
     * The folder the deprecated asset unpacking writes a package to.
     */
    public static String getCurrentDir(String packageName) {
        return rootPath(packageName) + File.separator + "current" + File.separator;
    }

    public static String getZipName(H5Package pkg) {
        return pkg.name + ".zip";
    }

    /**
     * The cached file for a request: host "m.example.com" and path "/a/b.js" of version 2 of
     * package "act" give packages/act/2/m.example.com/a/b.js. A path that leads out of the
     * version folder gives null.
     */
    public static String resolvePath(H5Package pkg, String host, String path) {
        String dir = childPath(pkg.name, pkg.version);
        String file = dir + File.separator + host + path;
        try {
            return new File(file).getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Reads the info.json of a package folder, or null when there is none or it can't be read.
     */
    public static <T> T readInfo(String path, Class<T> classOfT) {
        File file = new File(path, INFO_FILE);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int read;
            while (off < bytes.length && (read = in.read(bytes, off, bytes.length - off)) > 0) {
                off += read;
            }
            return PackageJson.fromJson(new String(bytes, 0, off, StandardCharsets.UTF_8), classOfT);
        } catch (IOException | RuntimeException e) {
            OfflineLogger.logError("read info error: " + path);
            return null;
        }
    }

    public static boolean saveInfo(String json, String path, String fileName) {
        return writeFile(json, path, fileName);
    }

    public static boolean writeFile(String content, String path, String fileName) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            OfflineLogger.logError("write file error: " + path);
            return false;
        }
    }

    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    public static void deleteDir(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteFile(new File(path));
        }
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Copies a package folder, so that a patch can be laid over the copy of the version it
     * starts from.
     */
    public static boolean copyDir(String from, String to) {
        return copyFile(new File(from), new File(to));
    }

    private static boolean copyFile(File from, File to) {
        if (from.isDirectory()) {
            if (!to.exists() && !to.mkdirs()) {
                return false;
            }
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!copyFile(child, new File(to, child.getName()))) {
                        return false;
                    }
                }
            }
            return true;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            OfflineLogger.logError("copy error: " + from);
            return false;
        }
    }
}
