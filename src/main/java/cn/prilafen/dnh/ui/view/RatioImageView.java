/*
 * Measures as a normal ImageView, then may replace the measured height so it follows the measured
 * width. A fixed height-to-width ratio from setRatio takes precedence; otherwise, when
 * keepDrawableRatio is on, the height follows the current drawable's bounds. Both setters only
 * store a value, so a change shows up on the next measure pass.
 */
package cn.prilafen.dnh.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.common.utils.LogUtil;

public class RatioImageView extends ImageView {

    private static final String TAG = RatioImageView.class.getSimpleName();

    /**
     * Height divided by width; zero or negative turns the fixed-ratio mode off.
     */
    private float ratio;
    private boolean keepDrawableRatio = false;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setKeepDrawableRatio(boolean keepDrawableRatio) {
        this.keepDrawableRatio = keepDrawableRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (ratio > 0) {
            int w = getMeasuredWidth();
            // Truncating cast: w=400 with ratio 0.5 gives h=200; w=3 with ratio 0.2 gives 0, and
            // the check below then keeps the normal measurement.
            int h = (int) (w * ratio);
            if ( w > 0 && h > 0) {
                setMeasuredDimension(w, h);
            }
        } else if (keepDrawableRatio) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                // Bounds stay empty until they are set on the drawable, so an unset drawable keeps
                // the normal measurement.
                int drawableW = drawable.getBounds().width();
                int drawableH = drawable.getBounds().height();
                int viewW = getMeasuredWidth();
                if (drawableW > 0 && drawableH > 0 && viewW > 0) {
                    LogUtil.log("Drawable width-{}, height-{}", drawableW, drawableH);
                    // Drawable 300x150 in a view 600 wide gives 150*600/300 = 300.
                    int viewH = (int) ((double) (drawableH * viewW) / (double) drawableW);
                    setMeasuredDimension(viewW, viewH);
                }
            }
        }
    }
}
