package cn.prilafen.android.lib.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.common.utils.ImageSaver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片缩放、压缩、编码
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /**
     * 按最长边不超过 maxRes 等比缩放；maxRes 不大于 0 或图片本身更小时原图返回
     */
    public static Bitmap scale(Bitmap bitmap, int maxRes) {
        if (bitmap == null || maxRes <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= maxRes) {
            return bitmap;
        }
        float ratio = (float) maxRes / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)), Math.max(1, Math.round(height * ratio)), true);
    }

    public static String toBase64(Bitmap bitmap) {
        return ImageSaver.bitmapToBase64(bitmap);
    }

    public static String encode(Bitmap bitmap) {
        return toBase64(bitmap);
    }

    /**
     * 读取文件内容转 base64；文件不存在返回空串
     */
    public static String encode(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Logger.e(TAG, "encode file failed: " + filePath);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 按 maxRes 缩放后以 JPEG 写入缓存目录，返回文件路径；失败返回空串
     */
    public static String compress(Bitmap bitmap, int maxRes) {
        Bitmap scaled = scale(bitmap, maxRes);
        if (scaled == null) {
            return "";
        }
        File file = new File(BaseConfig.getAppContext().getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.e(TAG, "compress failed");
            return "";
        } finally {
            if (scaled != bitmap) {
                scaled.recycle();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 分享缩略图：JPEG 质量逐级降低直到不超过 maxBytes（最低 10）；needRecycle 为 true 时回收原图
     */
    public static byte[] compressThumb(Bitmap bitmap, int maxBytes, boolean needRecycle) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        while (bos.size() > maxBytes && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return bos.toByteArray();
    }

    /**
     * PNG 编码；needRecycle 为 true 时回收原图
     */
    public static byte[] toByteArray(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        if (needRecycle) {
            bitmap.recycle();
        }
        return bos.toByteArray();
    }

    /**
     * 圆角图片
     */
    public static Bitmap getRoundCornerBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    /**
     * content:// 或 file:// uri 对应的文件路径
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            Logger.e(TAG, "query path failed: " + uri);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
