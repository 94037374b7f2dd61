package cn.prilafen.dnh.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()) || "null".equals(text);
    }

    /**
     * "¥" 加金额，符号按 symbolScale 缩小
     */
    public static CharSequence formatAmount(Context context, float symbolScale, String amount) {
        SpannableString text = new SpannableString("¥" + (isEmpty(amount) ? "0.00" : amount));
        text.setSpan(new RelativeSizeSpan(symbolScale), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
