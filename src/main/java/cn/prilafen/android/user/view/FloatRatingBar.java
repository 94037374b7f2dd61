package cn.prilafen.android.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.prilafen.android.user.R;

/**
 * Five stars filled to a rate that may be a fraction (4.5 fills four and a half).
 */
public class FloatRatingBar extends View {

    private static final int STARS = 5;

    private Drawable background;
    private Drawable foreground;
    private float rate;

    public FloatRatingBar(Context context) {
        this(context, null);
    }

    public FloatRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = ContextCompat.getDrawable(context, R.drawable.user_icon_star_gray);
        foreground = ContextCompat.getDrawable(context, R.drawable.user_rating_star_clip);
    }

    public void setStarForegroundResrouce(int resId) {
        foreground = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setRate(float rate) {
        this.rate = Math.max(0, Math.min(STARS, rate));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * STARS, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getHeight();
        for (int i = 0; i < STARS; i++) {
            int left = i * size;
            background.setBounds(left, 0, left + size, size);
            background.draw(canvas);
            float fill = Math.max(0, Math.min(1, rate - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                foreground.setBounds(left, 0, left + size, size);
                foreground.draw(canvas);
                canvas.restore();
            }
        }
    }
}
