package cn.prilafen.android.lib.base.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写
 */
public class FileUtils2 {

    private static final String TAG = "FileUtils2";

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean makeDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    /**
     * 把 assets 下的文件复制到应用 files 目录（同名）
     */
    public static boolean copyAsset(Context context, String assetName) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(new File(context.getFilesDir(), assetName));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "copy asset failed: " + assetName);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * url 或路径的最后一段（不含查询参数）
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        if (TextUtils.isEmpty(path)) {
            path = url;
        }
        int index = path.lastIndexOf('/');
        return index >= 0 ? path.substring(index + 1) : path;
    }

    public static boolean writeToFile(String content, String dirPath, String fileName) {
        if (content == null || TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        makeDirs(dirPath);
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(dirPath, fileName));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "write file failed: " + fileName);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 读取 JSON 文件并解析为对象；文件不存在或解析失败返回 null
     */
    public static <T> T readObject(String path, Class<T> clazz) {
        if (!exists(path)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return JsonUtils.fromJson(new String(bos.toByteArray(), StandardCharsets.UTF_8), clazz);
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "read object failed: " + path);
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
