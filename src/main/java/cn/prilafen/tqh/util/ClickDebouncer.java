package cn.prilafen.tqh.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 防重复点击：点击后让控件在一段时间内不可点；以及给文字的一段上色
 */
public class ClickDebouncer {

    public static void debounce(final View view, long millis) {
        if (view == null) {
            return;
        }
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, millis);
    }

    /**
     * [start, end) 的文字染成 color，超出文字长度的部分忽略
     */
    public static void applyColorSpan(TextView textView, int start, int end, int color) {
        CharSequence text = textView.getText();
        end = Math.min(end, text.length());
        if (start < 0 || start >= end) {
            return;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
