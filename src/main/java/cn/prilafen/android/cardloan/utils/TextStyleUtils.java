package cn.prilafen.android.cardloan.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Amount and term texts: the whole number keeps the view's size, the currency sign, unit and
 * decimals are drawn at a smaller size.
 */
public class TextStyleUtils {

    private static final Pattern WHOLE_NUMBER = Pattern.compile("[0-9][0-9,]*");

    /**
     * e.g. "¥1,280.50" with 16dp: "1,280" at the view's size, "¥" and ".50" at 16dp.
     */
    public static CharSequence buildStyledText(String text, int smallSizePx) {
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        Matcher matcher = WHOLE_NUMBER.matcher(text);
        int start = matcher.find() ? matcher.start() : text.length();
        int end = start < text.length() ? matcher.end() : text.length();
        if (start > 0) {
            span.setSpan(new AbsoluteSizeSpan(smallSizePx), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (end < text.length()) {
            span.setSpan(new AbsoluteSizeSpan(smallSizePx), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Shows text on the view with its trailing unit (e.g. "期" of "12期") at the smaller size.
     */
    public static void setTermText(TextView view, String text, String unit, int unitSizePx) {
        SpannableString span = new SpannableString(text);
        if (unit != null && text.endsWith(unit)) {
            span.setSpan(new AbsoluteSizeSpan(unitSizePx), text.length() - unit.length(), text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Copies the text (e.g. an order number) to the clipboard.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || text == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }
}
