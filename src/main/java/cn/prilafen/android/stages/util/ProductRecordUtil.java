package cn.prilafen.android.stages.util;

import android.content.Context;

/**
 * 记下浏览过的商品（浏览历史里显示）
 */
public class ProductRecordUtil {

    public static void record(Context context, String productId) {
        HistoryUtils.record(context, productId, System.currentTimeMillis());
    }
}
