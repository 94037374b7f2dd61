package cn.prilafen.android.lib.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable (its intrinsic height) under every row of a vertical list, indented by
 * leftInset px.
 */
public class ShapeDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int leftInset;

    public ShapeDividerDecoration(Context context, int leftInset, int drawableRes) {
        this.leftInset = leftInset;
        this.divider = ContextCompat.getDrawable(context, drawableRes);
    }

    private int dividerHeight() {
        return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft() + leftInset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(c);
        }
    }
}
