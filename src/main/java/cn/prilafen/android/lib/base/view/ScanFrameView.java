package cn.prilafen.android.lib.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims everything but an ID-card sized frame in the middle of the preview. Type 1 (front side)
 * also outlines where the photo lies, type 2 (back side) where the emblem lies.
 */
public class ScanFrameView extends View {
    private static final float CARD_RATIO = 85.6f / 54f;

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final RectF mark = new RectF();
    private int idCardType;

    public ScanFrameView(Context context) {
        this(context, null);
    }

    public ScanFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setIdCardType(int type) {
        this.idCardType = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The preview is shot in portrait, so the card stands upright: its long side is vertical.
        float frameWidth = width * 0.75f;
        float frameHeight = frameWidth * CARD_RATIO;
        if (frameHeight > height * 0.85f) {
            frameHeight = height * 0.85f;
            frameWidth = frameHeight / CARD_RATIO;
        }
        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight) / 2;
        frame.set(left, top, left + frameWidth, top + frameHeight);

        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);

        if (idCardType == 1) {
            mark.set(frame.left + frameWidth * 0.2f, frame.top + frameHeight * 0.08f,
                    frame.left + frameWidth * 0.8f, frame.top + frameHeight * 0.4f);
            canvas.drawRect(mark, framePaint);
        } else if (idCardType == 2) {
            mark.set(frame.right - frameWidth * 0.35f, frame.bottom - frameHeight * 0.25f,
                    frame.right - frameWidth * 0.08f, frame.bottom - frameHeight * 0.06f);
            canvas.drawOval(mark, framePaint);
        }
    }
}
