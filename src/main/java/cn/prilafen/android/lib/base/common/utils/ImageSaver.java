package cn.prilafen.android.lib.base.common.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.FileUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.utils.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存、压缩与编码
 */
public class ImageSaver {

    private static final String TAG = "ImageSaver";

    /**
     * 保存到指定目录，返回文件；失败返回 null
     */
    public static File saveBitmap(Bitmap bitmap, String dirPath, String fileName) {
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            Logger.e(TAG, "save bitmap failed: " + file.getPath());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 保存到系统相册目录（Pictures/dirName），notifyGallery 为 true 时通知媒体库
     */
    public static File saveBitmap(Bitmap bitmap, String dirName, String fileName, boolean notifyGallery) {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String dirPath = TextUtils.isEmpty(dirName) ? picturesDir.getAbsolutePath() : new File(picturesDir, dirName).getAbsolutePath();
        File file = saveBitmap(bitmap, dirPath, fileName);
        if (file != null && notifyGallery) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            BaseConfig.getAppContext().sendBroadcast(intent);
        }
        return file;
    }

    public static File saveImage(Bitmap bitmap, String dirName, String fileName, boolean notifyGallery) {
        return saveBitmap(bitmap, dirName, fileName, notifyGallery);
    }

    public static File save(Bitmap bitmap, String dirPath, String fileName) {
        return saveBitmap(bitmap, dirPath, fileName);
    }

    public static File saveToFile(Bitmap bitmap, String dirPath, String fileName) {
        return saveBitmap(bitmap, dirPath, fileName);
    }

    /**
     * 网络图片或本地图片（isLocal 为 true 时按本地路径读取）；须在后台线程调用
     */
    public static Bitmap loadBitmap(String url, boolean isLocal) {
        if (isLocal) {
            return TextUtils.isEmpty(url) ? null : BitmapFactory.decodeFile(url);
        }
        return FileUtils.loadBitmap(url);
    }

    /**
     * 把 srcPath 图片压缩到 maxBytes 以内写入 dstPath；成功返回 true
     */
    public static boolean compressImage(String srcPath, String dstPath, long maxBytes) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return false;
        }
        byte[] data = BitmapUtil.compressThumb(bitmap, (int) maxBytes, true);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dstPath);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 压缩到 maxBytes 以内（JPEG 质量逐级降低，最低 10）后重新解码
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) {
            return null;
        }
        byte[] data = BitmapUtil.compressThumb(bitmap, maxBytes, false);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static byte[] toBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        return Base64.encodeToString(toBytes(bitmap), Base64.NO_WRAP);
    }
}
