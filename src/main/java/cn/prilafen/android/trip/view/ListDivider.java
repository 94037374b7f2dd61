package cn.prilafen.android.trip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分隔线：orientation 0 为纵向列表（项下方画线），其他为横向列表（项右侧画线）
 */
public class ListDivider extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;

    public ListDivider(Context context, int orientation) {
        mOrientation = orientation;
        mDivider = new ColorDrawable(0xFFEEEEEE);
    }

    public ListDivider(Context context, int orientation, int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    private int size() {
        int size = mOrientation == 0 ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == 0) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == 0) {
                int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, child.getTop(), left + size(), child.getBottom());
            }
            mDivider.draw(c);
        }
    }
}
