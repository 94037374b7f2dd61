package cn.prilafen.android.stages.commonview;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 按 StagesTextInfoConfig 设颜色、字号与字形
 */
public class SizeColorSpan extends MetricAffectingSpan {

    private final StagesTextInfoConfig config;

    public SizeColorSpan(StagesTextInfoConfig config) {
        this.config = config;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
        if (config.color != 0) {
            paint.setColor(config.color);
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        if (config.pxSize > 0) {
            paint.setTextSize(config.pxSize);
        }
        paint.setFakeBoldText(config.bold);
        paint.setTypeface(Typeface.create(paint.getTypeface(), config.styleType));
    }
}
