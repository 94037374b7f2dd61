// Stands in for RCImageView of the RCLayout library (com.gcssloop.widget), which no registry serves:
// an ImageView that keeps the four corner radii the callers set (the clipping itself is not drawn).
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RCImageView extends ImageView {
    private final int[] radii = new int[4];

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTopLeftRadius(int radius) {
        radii[0] = radius;
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        radii[1] = radius;
        invalidate();
    }

    public void setBottomLeftRadius(int radius) {
        radii[2] = radius;
        invalidate();
    }

    public void setBottomRightRadius(int radius) {
        radii[3] = radius;
        invalidate();
    }
}
