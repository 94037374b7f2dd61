package cn.prilafen.android.stages.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.prilafen.android.stages.model.ProductBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 浏览历史：本地记着商品 id 与最后浏览时间，最多 MAX 条，最新的在前
 */
public class HistoryUtils {

    private static final String PREFS = "stages_browse_history";
    private static final int MAX = 100;

    static synchronized void record(Context context, String productId, long time) {
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        Map<String, Long> history = loadHistory(context);
        history.remove(productId);
        LinkedHashMap<String, Long> updated = new LinkedHashMap<>();
        updated.put(productId, time);
        for (Map.Entry<String, Long> entry : history.entrySet()) {
            if (updated.size() >= MAX) {
                break;
            }
            updated.put(entry.getKey(), entry.getValue());
        }
        SharedPreferences.Editor editor = prefs(context).edit().clear();
        for (Map.Entry<String, Long> entry : updated.entrySet()) {
            editor.putLong(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * 商品 id → 浏览时间，按时间从新到旧
     */
    public static synchronized Map<String, Long> loadHistory(Context context) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                entries.add(new HashMap.SimpleEntry<>(entry.getKey(), (Long) entry.getValue()));
            }
        }
        Collections.sort(entries, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
                return Long.compare(b.getValue(), a.getValue());
            }
        });
        LinkedHashMap<String, Long> history = new LinkedHashMap<>();
        for (Map.Entry<String, Long> entry : entries) {
            history.put(entry.getKey(), entry.getValue());
        }
        return history;
    }

    /**
     * 按浏览时间排好的商品列表：每天之前插一条只带 localBrowserDate 的日期行；没有浏览记录的商品不列
     */
    public static List<ProductBean> toProducts(Context context, Map<String, Long> history, List<ProductBean> products) {
        List<ProductBean> result = new ArrayList<>();
        if (history == null || products == null) {
            return result;
        }
        Map<String, ProductBean> byId = new HashMap<>();
        for (ProductBean product : products) {
            if (product != null && product.productId != null) {
                byId.put(product.productId, product);
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String lastDate = null;
        for (Map.Entry<String, Long> entry : history.entrySet()) {
            ProductBean product = byId.get(entry.getKey());
            if (product == null) {
                continue;
            }
            String date = format.format(new Date(entry.getValue()));
            if (!date.equals(lastDate)) {
                ProductBean header = new ProductBean();
                header.localBrowserDate = date;
                result.add(header);
                lastDate = date;
            }
            result.add(product);
        }
        return result;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
