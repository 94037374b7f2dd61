package cn.prilafen.android.stages.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 列表角标等小图的内存缓存，按图片地址存取
 */
public class BitmapCache {

    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static Bitmap get(String url) {
        return url == null ? null : cache.get(url);
    }

    public static void put(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
