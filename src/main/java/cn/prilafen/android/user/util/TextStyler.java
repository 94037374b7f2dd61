package cn.prilafen.android.user.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * A text with one part in another size.
 */
public class TextStyler {

    /**
     * @param start first character of the part, end the one after it; sizeDp the part's size
     */
    public static CharSequence buildSizeSpan(Context context, int start, int end, String text, int sizeDp) {
        SpannableString span = new SpannableString(text);
        if (start >= 0 && end <= text.length() && start < end) {
            span.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
