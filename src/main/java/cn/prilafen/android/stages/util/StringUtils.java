package cn.prilafen.android.stages.util;

import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 文字与价格文字
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static String formatPrice(String price) {
        return PriceFormatter.formatPriceStr(price);
    }

    public static String formatPrice(float price) {
        return PriceFormatter.formatPrice(price);
    }

    public static String formatPrice(double price) {
        return PriceFormatter.formatPrice(price);
    }

    /**
     * 把标题拆成两行：第一行放得下 width 像素为止，其余放第二行；标题为空时返回 null
     */
    public static String[] splitTitle(TextView textView, String title, int width) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        TextPaint paint = textView.getPaint();
        int count = width <= 0 ? title.length() : paint.breakText(title, true, width, null);
        if (count <= 0 || count >= title.length()) {
            return new String[]{title, ""};
        }
        return new String[]{title.substring(0, count), title.substring(count)};
    }
}
