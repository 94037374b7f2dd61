/*
 * Draws a drawable, given by resource id, under every visible RecyclerView child. It is inset
 * horizontally by the parent's padding plus a fixed margin on each side. getItemOffsets reserves
 * the drawable's intrinsic height below each item. onDrawOver paints the drawable in that space
 * after the children, so it appears on top of them.
 */
package cn.prilafen.cloan.ui.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.cash.CashResourceIds;

/**
 * 一个自定义资源的divider
 */

public class ResourceItemDivider extends RecyclerView.ItemDecoration {

    private Drawable mDrawable;

    /**
     * Read once from a dimension resource and applied on both the left and the right.
     */
    private int mHorizontalMargin;

    public ResourceItemDivider(Context context, int res) {
        super();
        mDrawable = context.getResources().getDrawable(res);
        mHorizontalMargin = context.getResources().getDimensionPixelSize
                (CashResourceIds.Dimen.ts_15);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        // Example: with zero padding, a 45 px margin and a 1080 px wide list, the divider spans
        // from x 45 to x 1035.
        int left = parent.getPaddingLeft() + mHorizontalMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - mHorizontalMargin;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Adding the child's bottom margin starts the divider below that margin instead of
            // over it.
            int top = child.getBottom() + params.bottomMargin;
            // The divider is as tall as the drawable's intrinsic height, matching the space
            // reserved in getItemOffsets.
            int bottom = top + mDrawable.getIntrinsicHeight();

            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Every item, the last one included, gets a bottom offset equal to the drawable's
        // intrinsic height, never below zero.
        outRect.set(0, 0, 0, Math.max(0, mDrawable.getIntrinsicHeight()));
    }
}
