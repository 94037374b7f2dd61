package cn.prilafen.android.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled in proportion to its progress within a range, with the progress written inside
 * (a countdown shows the seconds left).
 */
public class LoadingCircleView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean countdown;
    private int min;
    private int max = 100;
    private int progress;

    public LoadingCircleView(Context context) {
        this(context, null);
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.parseColor("#F0AF05"));
        textPaint.setColor(Color.parseColor("#222222"));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIsCountdown(boolean countdown) {
        this.countdown = countdown;
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float share = max == min ? 0 : (float) (progress - min) / (max - min);
        canvas.drawArc(bounds, -90, 360 * share, false, ringPaint);
        String text = countdown ? progress + "s" : String.valueOf(progress);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
