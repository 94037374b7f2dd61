package cn.prilafen.android.lib.base.ui.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.prilafen.android.lib.base.ui.magicindicator.abs.IPagerNavigator;

/**
 * A centred row of page dots: the selected page's dot uses the selected drawable, the others the
 * normal one, each drawn at its own size with the given gap after it. Several setter names stand
 * for the same two settings.
 */
public class CircleNavigator extends View implements IPagerNavigator {
    private Drawable selectedDrawable;
    private Drawable normalDrawable;
    private int selectedSpacing;
    private int normalSpacing;
    private int circleCount;
    private int currentIndex;

    public CircleNavigator(Context context) {
        super(context);
    }

    public void setSelectedDrawable(int drawableRes, int spacing) {
        selectedDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        selectedSpacing = spacing;
        requestLayout();
        invalidate();
    }

    public void setNormalDrawable(int drawableRes, int spacing) {
        normalDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        normalSpacing = spacing;
        requestLayout();
        invalidate();
    }

    public void setSelectDrawable(int drawableRes, int spacing) {
        setSelectedDrawable(drawableRes, spacing);
    }

    public void setSelectedIndicator(int drawableRes, int spacing) {
        setSelectedDrawable(drawableRes, spacing);
    }

    public void setSelectedCircle(int drawableRes, int spacing) {
        setSelectedDrawable(drawableRes, spacing);
    }

    public void setUnselectDrawable(int drawableRes, int spacing) {
        setNormalDrawable(drawableRes, spacing);
    }

    public void setUnselectedDrawable(int drawableRes, int spacing) {
        setNormalDrawable(drawableRes, spacing);
    }

    public void setNormalIndicator(int drawableRes, int spacing) {
        setNormalDrawable(drawableRes, spacing);
    }

    public void setNormalCircle(int drawableRes, int spacing) {
        setNormalDrawable(drawableRes, spacing);
    }

    public void setCircleCount(int count) {
        circleCount = Math.max(0, count);
        if (currentIndex >= circleCount) {
            currentIndex = 0;
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    private Drawable dotAt(int index) {
        return index == currentIndex ? selectedDrawable : normalDrawable;
    }

    private int spacingAt(int index) {
        return index == currentIndex ? selectedSpacing : normalSpacing;
    }

    private int rowWidth() {
        int width = 0;
        for (int i = 0; i < circleCount; i++) {
            Drawable dot = dotAt(i);
            width += (dot == null ? 0 : dot.getIntrinsicWidth()) + (i < circleCount - 1 ? spacingAt(i) : 0);
        }
        return width;
    }

    private int rowHeight() {
        int height = 0;
        for (Drawable dot : new Drawable[]{selectedDrawable, normalDrawable}) {
            if (dot != null) {
                height = Math.max(height, dot.getIntrinsicHeight());
            }
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(rowWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(rowHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = (getWidth() - rowWidth()) / 2;
        for (int i = 0; i < circleCount; i++) {
            Drawable dot = dotAt(i);
            if (dot == null) {
                continue;
            }
            int w = dot.getIntrinsicWidth();
            int h = dot.getIntrinsicHeight();
            int top = (getHeight() - h) / 2;
            dot.setBounds(x, top, x + w, top + h);
            dot.draw(canvas);
            x += w + spacingAt(i);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (circleCount > 0) {
            currentIndex = Math.max(0, Math.min(circleCount - 1, position));
            invalidate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
