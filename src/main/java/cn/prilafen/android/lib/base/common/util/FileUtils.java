package cn.prilafen.android.lib.base.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;

import java.io.File;

/**
 * 存储目录、本地/网络图片读取
 */
public class FileUtils {

    /**
     * 外部存储根目录；不可用时为应用 files 目录
     */
    public static String getStoragePath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return BaseConfig.getAppContext().getFilesDir().getAbsolutePath();
    }

    public static String getExternalDir() {
        return getStoragePath();
    }

    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String filePath = path.startsWith("file://") ? path.substring("file://".length()) : path;
        return filePath.startsWith("/") && new File(filePath).exists();
    }

    /**
     * 本地路径直接解码，否则按 url 下载（须在后台线程调用）
     */
    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (isLocalFile(path)) {
            String filePath = path.startsWith("file://") ? path.substring("file://".length()) : path;
            return BitmapFactory.decodeFile(filePath);
        }
        return BitmapLoader.loadBitmap(path);
    }

    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
