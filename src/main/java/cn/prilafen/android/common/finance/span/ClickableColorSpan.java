package cn.prilafen.android.common.finance.span;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span drawn in one colour, underlined or not; a tap goes to the listener with the
 * widget that holds the text. The first argument tags the span for the caller; the span itself
 * does not use it.
 */
public class ClickableColorSpan extends ClickableSpan {

    private final boolean underline;
    @ColorInt
    private final int color;
    private final View.OnClickListener listener;

    public ClickableColorSpan(Object tag, boolean underline, @ColorInt int color, View.OnClickListener listener) {
        this.underline = underline;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
