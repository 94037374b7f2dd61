package cn.prilafen.android.stages.commonview;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 加粗（描边加粗，不换字体）并设字号（像素）
 */
public class BoldStyleSpan extends MetricAffectingSpan {

    private final int style;
    private final int pxSize;

    public BoldStyleSpan(int style, int pxSize) {
        this.style = style;
        this.pxSize = pxSize;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        paint.setFakeBoldText(true);
        if (pxSize > 0) {
            paint.setTextSize(pxSize);
        }
    }
}
