/*
 * Validates and formats user-entered strings such as phone numbers, bank card numbers and money
 * amounts, plus small TextView, resource and unit helpers. Validators return false and the parser
 * returns 0 on null, blank or malformed input instead of throwing, and plain spaces are stripped
 * before the phone and card checks.
 */
package cn.prilafen.android.bxqb.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符工具类
 */
public class StringUtils {

    /**
     * 判断是否是手机号
     */
    public static boolean isPhoneNumber(String mobileNum) {
        if (mobileNum == null) {
            return false;
        }

        // Only plain spaces are removed, so "138 0013 8000" passes but tabs or dashes make it
        // fail.
        mobileNum = mobileNum.replaceAll(" ", ""); //去除空格
        // Exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more.
        String regExp = "^1[3-9][0-9]{9}$";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(mobileNum);

        return matcher.matches();
    }


    /**
     * 判断银行卡合法性
     */
    public static boolean isBankCardNumber(String bankNum) {

        if (bankNum == null) {
            return false;
        }

        bankNum = bankNum.replaceAll(" ", ""); //去除空格
        // Only the length, 13 to 19 after removing spaces, is checked; the characters themselves
        // aren't.
        return (bankNum.length() >= 13) && (bankNum.length() <= 19);
    }

    /**
     * 设置富文本颜色
     */
    public static void setColorSpan(TextView textView, int start, int end, @ColorInt int color) {
        final String content = textView.getText().toString();

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // start and end index the current text and must lie within it; EXCLUSIVE_INCLUSIVE lets
        // text later inserted at end take the color.
        builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(builder);
    }

    /**
     * String是否为null、空字符串""或全部为空格
     */
    public static boolean isBlank(String str) {
        // True for null, "" and strings made only of characters that trim() drops.
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim());
    }

    /**
     * 字符串中只能包含0-9的数字和英文小数点，最多两位小数，整数部分除单独的0外不能以0开头
     */
    public static boolean isDecimalFormat(String str) {
        // "0", "12.", "0.5" and "10.25" match; "01", ".5" and "1.234" don't. A null str throws, so
        // callers check it first as isPositiveNumber does.
        Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
        return pattern.matcher(str).matches();
    }

    /**
     * 是否为大于0数字
     */
    public static boolean isPositiveNumber(String str) {
        if (isBlank(str) || !isDecimalFormat(str)) return false;
        try {
            // "0.00" passes the format check but is rejected here.
            return Double.parseDouble(str) > 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 格式化金额，每三位一个逗号，保留2位小数
     */
    public static String formatMoney(double number) {
        // ".00" always prints two decimals but "###" prints no leading zero, so 0.1 becomes ".10"
        // and the prefixing below gives "0.10", or "-0.10" for -0.1; 1234567.891 gives
        // "1,234,567.89".
        DecimalFormat decimalFormat = new DecimalFormat("###,###.00");
        //只有小数，没有整数位数时默认填充0(如输入.1，再输入0.1，显示0.10)
        String result = decimalFormat.format(number);
        return result.startsWith(".") ? "0" + result
                : result.startsWith("-.") ? "-0" + result.substring(1) : result;
    }

    /**
     * 文本转换成double类型，容错处理
     */
    public static double parseDoubleSafe(String text) {
        if (isBlank(text)) {
            return 0;
        }
        try {
            // Accepts any form Double.parseDouble does, so "1e3" gives 1000.0 although
            // isDecimalFormat would reject it.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 移除字符串尾部“.”号，空安全
     */
    public static String trimTrailingDot(String text){
        if(isBlank(text)){
            return "";
        }
        // Only one dot is removed: "12.." becomes "12.".
        return text.endsWith(".") ? text.substring(0,text.length() -1) : text;
    }

    /**
     * 保留银行卡首位和后四位，中间用*号遮盖，结果类似 1***** ******** 1234
     *
     * @param cardNumber 银行卡号
     * @return 遮盖后的卡号，长度不超过8位时原样返回
     */
    public static String maskBankCard(String cardNumber) {
        // 截取银行卡的第一位和后四位
        if (isBlank(cardNumber) || cardNumber.length() <= 8) {
            // Null, blank or short input comes back unchanged, so null stays null.
            return cardNumber;
        }

        StringBuilder builder = new StringBuilder();
        String first = cardNumber.substring(0, 1);
        // The mask is fixed and hides the length: "6222021234567890" gives "6***** ******** 7890".
        String last = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());

        builder.append(first).append("*****").append(" ").append("********").append(" ").append(last);
        return builder.toString();
    }


    @SuppressLint("DefaultLocale")
    public static String formatTwoDecimals(double value) {
        // Uses the default locale, so the decimal separator may be a comma.
        return String.format("%.2f", value);
    }

    // 连接多个string资源
    public static String getStrings(Context context, @StringRes int... strIds) {

        if (context == null) {
            return "";
        }

        if (strIds.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // Strings are joined with no separator between them.
        for (int id : strIds) {
            builder.append(context.getResources().getString(id));
        }

        return builder.toString();
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, giving 5 px.
        return (int) (dp * scale + 0.5f);
    }
}
