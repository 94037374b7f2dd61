package cn.prilafen.android.billmanager.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额文本：开启动画后，设置的金额从 0 滚动到目标值（保留原文本的小数位数与千分位）。
 */
public class CountUpTextView extends TextView {

    private static final long DURATION = 500;

    private boolean enableAnim;
    private ValueAnimator animator;

    public CountUpTextView(Context context) {
        super(context);
    }

    public CountUpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountUpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.setText(text, type);
        if (!enableAnim || text == null) {
            return;
        }
        final String target = text.toString();
        final BigDecimal value;
        try {
            value = new BigDecimal(target.replace(",", ""));
        } catch (NumberFormatException e) {
            return;
        }
        int dot = target.indexOf('.');
        StringBuilder pattern = new StringBuilder(target.contains(",") ? "#,##0" : "0");
        if (dot >= 0) {
            pattern.append('.');
            for (int i = dot + 1; i < target.length(); i++) {
                pattern.append('0');
            }
        }
        final DecimalFormat format = new DecimalFormat(pattern.toString());
        final BufferType bufferType = type;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                String shown = fraction >= 1f ? target : format.format(value.multiply(BigDecimal.valueOf(fraction)));
                CountUpTextView.super.setText(shown, bufferType);
            }
        });
        animator.start();
    }
}
