package cn.prilafen.android.stages.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 标题前的图片角标，右边留 offset 像素的空
 */
public class BFOffsetImageSpan extends BFDynamicDrawableSpan {

    private final Drawable drawable;
    private final int offset;

    public BFOffsetImageSpan(Context context, int drawableRes, int verticalAlignment, int offset) {
        this(ContextCompat.getDrawable(context, drawableRes), verticalAlignment, offset);
    }

    public BFOffsetImageSpan(Context context, Bitmap bitmap, int width, int height, int verticalAlignment, int offset) {
        this(new BitmapDrawable(context.getResources(), bitmap), verticalAlignment, offset);
        drawable.setBounds(0, 0, width, height);
    }

    private BFOffsetImageSpan(Drawable drawable, int verticalAlignment, int offset) {
        super(verticalAlignment == ALIGN_BASELINE ? ALIGN_BASELINE : ALIGN_BOTTOM);
        this.drawable = drawable;
        this.offset = offset;
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return drawable == null ? offset : drawable.getBounds().width() + offset;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
