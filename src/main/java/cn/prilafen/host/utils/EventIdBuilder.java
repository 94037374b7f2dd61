package cn.prilafen.host.utils;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 首页的小工具：埋点 id、价格与数量格式、透明度、延时事件
 */
public class EventIdBuilder {

    /**
     * 楼层埋点 id：楼层的 evnetNewId 后接位置（从 1 起）
     */
    public static String build(String eventId, int slot) {
        return StatHelper.buildScm(eventId, 0, slot);
    }

    public static String buildEventId(String eventId, int slot) {
        return build(eventId, slot);
    }

    /**
     * delayMs 毫秒后在主线程（view 所在线程）发出事件
     */
    public static void postDelayed(View view, final Object event, long delayMs) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        }, delayMs);
    }

    /**
     * alpha 0..255
     */
    public static void setImageAlpha(int alpha, ImageView[] views) {
        for (ImageView view : views) {
            if (view != null) {
                view.setImageAlpha(alpha);
            }
        }
    }

    public static void setTextAlpha(int alpha, TextView[] views) {
        for (TextView view : views) {
            if (view != null) {
                int color = view.getCurrentTextColor();
                view.setTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
            }
        }
    }

    /**
     * alpha 0..255：图片调图片透明度，文字调文字颜色透明度
     */
    public static void applyAlpha(int alpha, View... views) {
        for (View view : views) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageAlpha(alpha);
            } else if (view instanceof TextView) {
                setTextAlpha(alpha, new TextView[]{(TextView) view});
            }
        }
    }

    /**
     * 滑动中 127 半透明，停下 255 不透明
     */
    public static void refreshImages(int alpha, ImageView[] views) {
        setImageAlpha(alpha, views);
    }

    /**
     * 两组 tab 的名称、地址、图标都相同
     */
    public static boolean isSameTabs(List<LibTransformDetail> tabs, List<LibTransformDetail> others) {
        if (tabs == null || others == null || tabs.size() != others.size()) {
            return false;
        }
        for (int i = 0; i < tabs.size(); i++) {
            LibTransformDetail a = tabs.get(i);
            LibTransformDetail b = others.get(i);
            if (a == null || b == null) {
                if (a != b) {
                    return false;
                }
            } else if (!TextUtils.equals(a.name, b.name) || !TextUtils.equals(a.value, b.value)
                    || !TextUtils.equals(a.selectImg, b.selectImg) || !TextUtils.equals(a.unselectImg, b.unselectImg)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 投放地址 parameters（JSON）或查询参数中 key 的值，没有时为空串
     */
    public static String getDetailValue(LibTransformDetail detail, String key) {
        if (detail == null || TextUtils.isEmpty(detail.value)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(detail.value);
            String parameters = uri.getQueryParameter("parameters");
            if (!TextUtils.isEmpty(parameters)) {
                String value = new JSONObject(parameters).optString(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            String value = uri.getQueryParameter(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public static Uri fromPath(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * 价格去掉末尾的 0：12.50 → 12.5，12.00 → 12
     */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            return new BigDecimal(price).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String formatVipPrice(String price) {
        return formatPrice(price);
    }

    /**
     * 最多一位小数：2.5 → 2.5，3.0 → 3
     */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.#").format(value);
    }

    public static String formatNumber(double value) {
        return formatDecimal(value);
    }

    public static String formatTenThousand(double value) {
        return formatDecimal(value);
    }
}
