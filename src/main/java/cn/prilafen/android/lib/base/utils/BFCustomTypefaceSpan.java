/*
 * Span that draws and measures text with a given Typeface object rather than a family name, and
 * fakes any bold or italic the text already had but the new face lacks.
 */
package cn.prilafen.android.lib.base.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class BFCustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public BFCustomTypefaceSpan(String family, Typeface type) {
        super(family);

        this.typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Applied for both drawing and measuring so that the measured width matches the drawn
        // glyphs.
        applyTypeface(paint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    /**
     * Fake style = old style bits minus new ones; e.g. an old BOLD_ITALIC face replaced by a
     * NORMAL one gets fake bold plus a -0.25 skew, and a null old typeface counts as no style.
     */
    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;

        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // styles the old typeface had but the new one lacks are faked
        int fake = oldStyle & ~tf.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
