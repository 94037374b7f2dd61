package cn.prilafen.android.stages.util;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import cn.prilafen.android.lib.base.BaseConfig;

/**
 * 分段样式文字：每次 append 开始新的一段，大小、颜色等作用于当前这一段（字号单位 sp）
 */
public class SpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int segmentStart;

    private SpanBuilder(CharSequence text) {
        append(text);
    }

    public static SpanBuilder create(CharSequence text) {
        return new SpanBuilder(text);
    }

    public static SpanBuilder from(CharSequence text) {
        return new SpanBuilder(text);
    }

    public static SpanBuilder of(CharSequence text) {
        return new SpanBuilder(text);
    }

    public static SpanBuilder with(CharSequence text) {
        return new SpanBuilder(text);
    }

    public SpanBuilder append(CharSequence text) {
        segmentStart = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpanBuilder textSize(int sp) {
        return span(new AbsoluteSizeSpan(sp, true));
    }

    public SpanBuilder setTextSize(int sp) {
        return textSize(sp);
    }

    public SpanBuilder setFontSize(int sp) {
        return textSize(sp);
    }

    public SpanBuilder fontSize(int sp) {
        return textSize(sp);
    }

    public SpanBuilder size(int sp) {
        return textSize(sp);
    }

    /**
     * @param color 颜色值
     */
    public SpanBuilder color(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanBuilder setForegroundColor(int color) {
        return color(color);
    }

    /**
     * @param colorRes 颜色资源
     */
    public SpanBuilder colorRes(int colorRes) {
        return color(ContextCompat.getColor(BaseConfig.getAppContext(), colorRes));
    }

    public SpanBuilder setColor(int colorRes) {
        return colorRes(colorRes);
    }

    public SpanBuilder bold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    private SpanBuilder span(Object span) {
        if (builder.length() > segmentStart) {
            builder.setSpan(span, segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
