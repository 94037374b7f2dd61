package cn.prilafen.android.cash.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The six boxes of the pay password: one dot for each digit typed. When the sixth digit comes the
 * listener's onMaxLength is called.
 */
public class PayPasswordView extends View {

    public static final int MAX_LENGTH = 6;

    public interface OnPasswordChangedListener {
        void onMaxLength();
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int length;
    private OnPasswordChangedListener listener;

    public PayPasswordView(Context context) {
        this(context, null);
    }

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#DDDDDD"));
        borderPaint.setStrokeWidth(2);
        dotPaint.setColor(Color.parseColor("#222222"));
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void onLengthChanged(int length) {
        this.length = Math.min(length, MAX_LENGTH);
        invalidate();
        if (length >= MAX_LENGTH && listener != null) {
            listener.onMaxLength();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) MAX_LENGTH;
        float height = getHeight();
        canvas.drawRect(1, 1, getWidth() - 1, height - 1, borderPaint);
        for (int i = 1; i < MAX_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
        }
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(cell * i + cell / 2, height / 2, Math.min(cell, height) / 8, dotPaint);
        }
    }
}
