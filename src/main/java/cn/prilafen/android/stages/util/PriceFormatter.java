package cn.prilafen.android.stages.util;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.stages.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 价格、金额、折扣与券类型的显示文字
 */
public class PriceFormatter {

    /**
     * 两位小数，去掉末尾多余的 0：12.50 → 12.5，12.00 → 12
     */
    public static String format(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    public static String format(float value) {
        return format(new BigDecimal(Float.toString(value)).doubleValue());
    }

    public static String format(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return format(new BigDecimal(value.trim()).doubleValue());
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * 固定两位小数：12.5 → 12.50
     */
    public static String formatPrice(double price) {
        return new DecimalFormat("0.00").format(price);
    }

    public static String formatPrice(int price) {
        return formatPrice((double) price);
    }

    public static String formatPrice(float price) {
        return formatPrice(new BigDecimal(Float.toString(price)).doubleValue());
    }

    public static String formatPrice(String price) {
        return formatPriceStr(price);
    }

    /**
     * 文字形式的价格按两位小数显示，不是数字的原样返回
     */
    public static String formatPriceStr(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            return formatPrice(new BigDecimal(price.trim()).doubleValue());
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String formatAmount(double amount) {
        return formatPrice(amount);
    }

    public static String formatAmount(String amount) {
        return formatPriceStr(amount);
    }

    /**
     * 折扣：8.50 → 8.5
     */
    public static String formatDiscount(double discount) {
        return new DecimalFormat("0.#").format(discount);
    }

    public static String formatNumber(double number) {
        return new DecimalFormat("0.#").format(number);
    }

    /**
     * 商品名去掉首尾空白与换行
     */
    public static String formatName(String name) {
        return name == null ? "" : name.replace('\n', ' ').trim();
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * 券类型：1 满减券，2 现金券，3 折扣券
     */
    public static String getTicketTypeName(Context context, int ticketType) {
        switch (ticketType) {
            case 1:
                return context.getString(R.string.stages_coupon_type_full_cut);
            case 3:
                return context.getString(R.string.stages_coupon_type_discount);
            default:
                return context.getString(R.string.stages_coupon_type_cash);
        }
    }

    public static String getTicketTypeText(Context context, int ticketType) {
        return getTicketTypeName(context, ticketType);
    }
}
