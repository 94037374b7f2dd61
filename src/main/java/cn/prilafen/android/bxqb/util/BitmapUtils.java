/*
 * Shrinks bitmaps until their JPEG-encoded size fits a kilobyte budget, and encodes bitmaps as
 * Base64 JPEG text. Every size check goes through getSizeKb, which compresses the bitmap at
 * quality 100 and floors the byte count to whole kilobytes, so each measurement costs a full
 * encode. scaleToSize picks a first scale factor from the two sizes and hands off to shrinkToSize,
 * which then steps down by a further 10% per side at a time.
 */
package cn.prilafen.android.bxqb.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import cn.prilafen.android.lib.base.common.util.Logger;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@NBSInstrumented
public class BitmapUtils {


    /**
     * 获取缩放后位图
     *
     * @param bmp         原图
     * @param desiredSize 目标大小（单位kb）
     * @return 缩放后的图片
     */
    public static Bitmap scaleToSize(Bitmap bmp, float desiredSize) {

        // Sizes are whole kilobytes, so any bitmap encoding to under 1024 bytes measures 0.
        double currentSize = getSizeKb(bmp);
        // A bitmap already under budget is returned as is; an exactly equal size still goes on to
        // scaling.
        if (desiredSize > currentSize) {
            return bmp;
        }

        // Encoded size tracks pixel count, which is the square of the per-side scale, hence the
        // root: 400 KB down to 100 KB gives sqrt(0.25) = 0.5 per side, about a quarter of the
        // pixels.
        float scale = (float) Math.sqrt(desiredSize / currentSize);
        return shrinkToSize(bmp, scale, desiredSize);
    }

    /**
     * 获取缩小后的图片
     *
     * @param bmp         原图
     * @param scale       缩放比例
     * @param desiredSize 目标大小
     * @return 缩小后的图片
     */
    public static Bitmap shrinkToSize(Bitmap bmp, float scale, float desiredSize) {
        float width = bmp.getWidth();
        float height = bmp.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, (int) width, (int) height, matrix, true);
        double diffSize = getSizeKb(resizeBmp);

        // Each pass shrinks the last result by 0.9 per side, about 81% of its pixels; setScale
        // replaces the first scale rather than compounding on it.
        while (diffSize > desiredSize) {
            matrix.setScale(0.9f, 0.9f);
            resizeBmp = Bitmap.createBitmap(resizeBmp, 0, 0, resizeBmp.getWidth(), resizeBmp.getHeight(), matrix, true);
            double afSize = getSizeKb(resizeBmp);
            // Stops once the size reaches 0 or stops changing between passes, so the loop ends
            // even when the target can't be met and the result may still be above desiredSize.
            if ((afSize == 0) || (diffSize == afSize)) {
                break;
            }
            diffSize = afSize;
        }

        return resizeBmp;
    }

    /**
     * Returns null for a null bitmap or when an IOException is caught; otherwise the quality-100
     * JPEG bytes as Base64 with DEFAULT flags, which include line breaks.
     */
    public static String toBase64(Bitmap bitmap) {
        String base64 = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            if (null != bitmap) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] bytes = byteArrayOutputStream.toByteArray();
                base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            Logger.e("BFBitMapUtil", "bitmap base64 error");
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    Logger.e("BFBitMapUtil", "bitmap base64 error");
                }
            }
        }
        return base64;
    }

    /**
     * 获取bitmap 的大小 单位kb
     *
     * @param bitmap 图片
     * @return 以JPEG压缩后的大小，单位kb
     */
    public static int getSizeKb(Bitmap bitmap) {
        int kb = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (null != bitmap) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                byte[] b = out.toByteArray();
                // Integer division floors the size: 2047 bytes gives 1. Any exception leaves kb at
                // 0.
                kb = b.length / 1024;
            }
        } catch (Exception e) {
        }
        return kb;
    }

}
