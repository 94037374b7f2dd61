package cn.prilafen.android.lib.base.common.util;

import android.graphics.Bitmap;

import cn.prilafen.android.lib.base.common.utils.ImageSaver;

public class BitmapUtils {

    public static String toBase64(Bitmap bitmap) {
        return ImageSaver.bitmapToBase64(bitmap);
    }
}
