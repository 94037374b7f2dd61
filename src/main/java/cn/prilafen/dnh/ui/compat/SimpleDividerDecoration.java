/*
 * Draws a flat colored line under RecyclerView items. It reserves dividerHeight pixels below each
 * item and paints that gap using the divider color and height resources read once in the
 * constructor.
 */
package cn.prilafen.dnh.ui.compat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.dnh.R2;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;
    private Paint dividerPaint;

    public SimpleDividerDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R2.color.divider));
        dividerHeight = context.getResources().getDimensionPixelSize(R2.dimen.h_divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Space is reserved under every item, including the last one.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int child = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Stops one short of the child count, so the last visible child's reserved gap is left
        // unpainted.
        for (int i = 0; i < child - 1; i++) {
            View view = parent.getChildAt(i);
            // The line spans the parent's width inside its horizontal padding.
            c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, dividerPaint);
        }
    }
}
