package cn.prilafen.android.financialmarketlib.common.util;

import android.util.Base64;

/**
 * 图片数据的编码：识别与活体拍下的图片以 Base64 文本上送
 */
public class ImageUtils {

    public static class ImageEncoder {

        public static String encode(byte[] image) {
            return image == null ? "" : Base64.encodeToString(image, Base64.NO_WRAP);
        }
    }
}
