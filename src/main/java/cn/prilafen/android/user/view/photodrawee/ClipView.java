package cn.prilafen.android.user.view.photodrawee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The round crop window of the avatar editor: the picture is dimmed outside a circle in the
 * middle, whose box is the part cut out.
 */
public class ClipView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mask = new Path();

    public ClipView(Context context) {
        super(context);
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The circle's radius: a third of the shorter side.
     */
    public float getRadius() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    public float getCircleCenterPX() {
        return getWidth() / 2f;
    }

    public float getCircleCenterPY() {
        return getHeight() / 2f;
    }

    /**
     * The side of the square cut out around the circle (its border included).
     */
    public int getClipWidth() {
        return (int) (getRadius() * 2) + 2;
    }

    public int getClipHeight() {
        return getClipWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mask.reset();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addCircle(getCircleCenterPX(), getCircleCenterPY(), getRadius(), Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawCircle(getCircleCenterPX(), getCircleCenterPY(), getRadius(), borderPaint);
    }
}
