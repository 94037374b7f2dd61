/*
 * Separates RecyclerView rows with solid bars whose color and height are read from resources.
 * Every item gets a bottom offset of that height. onDraw paints a bar only under the visible
 * children other than the last one. The bars are drawn beneath the children and span the width
 * inside the parent's padding.
 */
package cn.prilafen.cloan.ui.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.cloan.R;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint = new Paint();
    private int dividerHeight;

    public SimpleDividerDecoration(Context context) {
        dividerPaint.setColor(context.getResources().getColor(R.color
                .divider));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.h_divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        super.getItemOffsets(outRect, view, parent, state);
        // super leaves the rect at zero, so only the bottom offset is set.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Example: with 5 attached children, bars go under indices 0 to 3; the last child keeps
        // its reserved gap, but the gap stays unpainted.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight,
                    dividerPaint);
        }
    }
}
