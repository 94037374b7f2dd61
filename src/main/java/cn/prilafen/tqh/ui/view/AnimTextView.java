package cn.prilafen.tqh.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

/**
 * 数字从 0 平滑涨到 max × 进度的文字控件（首页额度的整数部分）
 */
public class AnimTextView extends AppCompatTextView implements ISmoothTarget {

    private int max;
    private float percent;
    private SmoothHandler smoothHandler;

    public AnimTextView(Context context) {
        super(context);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public float getPercent() {
        return percent;
    }

    @Override
    public void setPercent(float percent) {
        if (smoothHandler != null) {
            smoothHandler.commitPercent(percent);
        }
        this.percent = Math.max(0, Math.min(1, percent));
        setText(format((int) (max * this.percent)));
    }

    @Override
    public void setSmoothPercent(float percent) {
        getSmoothHandler().loopSmooth(percent);
    }

    @Override
    public void setSmoothPercent(float percent, long duration) {
        getSmoothHandler().loopSmooth(percent, duration);
    }

    private SmoothHandler getSmoothHandler() {
        if (smoothHandler == null) {
            smoothHandler = new SmoothHandler(new WeakReference<ISmoothTarget>(this));
        }
        return smoothHandler;
    }

    protected String format(int value) {
        return String.valueOf(value);
    }
}
