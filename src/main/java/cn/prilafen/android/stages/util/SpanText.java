package cn.prilafen.android.stages.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 分段样式文字：color 与字号作用于当前这一段（append 开始新的一段）；color 为 0 时不上色
 */
public class SpanText {

    public static Builder from(CharSequence text) {
        return new Builder(text);
    }

    public static SpanBuilder of(CharSequence text) {
        return new SpanBuilder(text);
    }

    public static class Builder {
        public int color;
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int start;
        private int textSize;

        Builder(CharSequence text) {
            builder.append(text == null ? "" : text);
        }

        public Builder setTextSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder append(CharSequence text) {
            applySegment();
            start = builder.length();
            color = 0;
            textSize = 0;
            builder.append(text == null ? "" : text);
            return this;
        }

        void applySegment() {
            if (builder.length() > start) {
                if (color != 0) {
                    builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (textSize > 0) {
                    builder.setSpan(new AbsoluteSizeSpan(textSize, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        public SpannableStringBuilder create() {
            applySegment();
            return builder;
        }

        public SpannableStringBuilder build() {
            return create();
        }
    }

    public static class SpanBuilder extends Builder {

        SpanBuilder(CharSequence text) {
            super(text);
        }

        @Override
        public SpanBuilder append(CharSequence text) {
            super.append(text);
            return this;
        }

        public SpanBuilder size(int sp) {
            setTextSize(sp);
            return this;
        }
    }
}
