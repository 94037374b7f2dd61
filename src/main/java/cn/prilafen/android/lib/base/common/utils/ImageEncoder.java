package cn.prilafen.android.lib.base.common.utils;

import android.graphics.Bitmap;

public class ImageEncoder {

    /**
     * 图片转 base64（JPEG）
     */
    public static String encode(Bitmap bitmap) {
        return ImageSaver.bitmapToBase64(bitmap);
    }
}
