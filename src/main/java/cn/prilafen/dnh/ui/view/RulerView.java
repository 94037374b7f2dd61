package cn.prilafen.dnh.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 金额刻度尺：左右拖动在 [最小值, 最大值] 内改变数值，每格 100；autoAlign 时松手对齐到整格
 */
public class RulerView extends View {

    public interface OnDistanceChangedListener {
        void onDistanceChanged(double value, boolean isFromUser);
    }

    private static final int STEP = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float unitWidth;
    private double minValue;
    private double maxValue;
    private double value;
    private boolean autoAlign;
    private int gravity = Gravity.CENTER;
    private OnDistanceChangedListener listener;

    private float downX;
    private double downValue;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unitWidth = 10 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#CCCCCC"));
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setOnDistanceChangedListener(OnDistanceChangedListener listener) {
        this.listener = listener;
    }

    public void setValueRange(double min, double max) {
        minValue = min;
        maxValue = Math.max(min, max);
        value = Math.max(minValue, Math.min(value, maxValue));
        invalidate();
    }

    public void setAutoAlign(boolean autoAlign) {
        this.autoAlign = autoAlign;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public double getValue() {
        return value;
    }

    public void scrollToValue(int target) {
        setValue(target, false);
    }

    private void setValue(double target, boolean fromUser) {
        value = Math.max(minValue, Math.min(target, maxValue));
        invalidate();
        if (listener != null) {
            listener.onDistanceChanged(value, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downValue = value;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(downValue + (downX - event.getX()) / unitWidth * STEP, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (autoAlign) {
                    setValue(Math.round(value / STEP) * (double) STEP, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float bottom = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? height / 3f : height;
        // 当前值在中间，两侧按格画刻度，整千的刻度长一些
        double first = Math.floor((value - centerX / unitWidth * STEP) / STEP) * STEP;
        for (double tick = first; (tick - value) / STEP * unitWidth + centerX <= width; tick += STEP) {
            if (tick < minValue || tick > maxValue) {
                continue;
            }
            float x = (float) ((tick - value) / STEP * unitWidth + centerX);
            float length = Math.round(tick) % 1000 == 0 ? height / 2f : height / 4f;
            canvas.drawLine(x, bottom, x, bottom - length, paint);
        }
        canvas.drawLine(centerX, 0, centerX, height, paint);
    }
}
