/*
 * Flow layout that places children left to right and starts a new row when the next child would
 * not fit the width. onMeasure measures every child, picks its own width from the width mode, and
 * groups the children into WarpLine rows kept in mWarpLineGroup; the height is the sum of the row
 * heights plus gaps. onLayout walks that row list, so it relies on a measure pass having run
 * first.
 */
package cn.prilafen.trip.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 换行布局
 */
public class WarpLinearLayout extends ViewGroup {

    /**
     * Gaps in raw pixels, not dp: horizontalSpace between children in a row, verticalSpace between
     * rows.
     */
    int horizontalSpace = 20;
    int verticalSpace = 20;

    /**
     * Rebuilt on every onMeasure call and read back in onLayout.
     */
    private List<WarpLine> mWarpLineGroup;

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int count = getChildCount();
        // Children are measured first because both the width sum and the row split need their
        // measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            // Wraps the content as a single row, capped at the limit. For example, three 50px
            // children with 20px gaps and 10px padding on each side give 50+20+50+20+50+10+10 =
            // 210.
            case MeasureSpec.AT_MOST:
                int totalWidth = 0;
                for (int i = 0; i < count; i++) {
                    if (i != 0) {
                        totalWidth += horizontalSpace;
                    }
                    totalWidth += getChildAt(i).getMeasuredWidth();
                }
                totalWidth += getPaddingLeft() + getPaddingRight();
                widthSize = totalWidth > widthSize ? widthSize : totalWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
                totalWidth = 0;
                for (int i = 0; i < count; i++) {
                    if (i != 0) {
                        totalWidth += horizontalSpace;
                    }
                    totalWidth += getChildAt(i).getMeasuredWidth();
                }
                totalWidth += getPaddingLeft() + getPaddingRight();
                widthSize = totalWidth;
                break;
        }

        // 确定行
        WarpLine lineGroup = new WarpLine();
        mWarpLineGroup = new ArrayList<WarpLine>();
        for (int i = 0; i < count; i++) {

            int viewWidth = getChildAt(i).getMeasuredWidth();
            // Adds horizontalSpace even for a row's first child. For example, with widthSize 300,
            // no padding and three 100px children: 0+100+20 and 100+100+20 fit, but 220+100+20 =
            // 340 > 300 moves the third child to a new row.
            if ((lineGroup.lineWidth + viewWidth + horizontalSpace) > widthSize) {
                // A child too wide to fit even on an empty row is given a row of its own, which is
                // closed at once.
                if (lineGroup.lineView.size() == 0) {
                    lineGroup.addView(getChildAt(i));
                    mWarpLineGroup.add(lineGroup);
                    lineGroup = new WarpLine();
                } else {
                    mWarpLineGroup.add(lineGroup);
                    lineGroup = new WarpLine();
                    lineGroup.addView(getChildAt(i));
                }

            } else {
                lineGroup.addView(getChildAt(i));
            }
        }
        // 最后一行
        if (lineGroup.lineView.size() > 0 && !mWarpLineGroup.contains(lineGroup)) {
            mWarpLineGroup.add(lineGroup);
        }
        // 确定高度
        int totalHeight = getPaddingTop() + getPaddingBottom();
        final int lineGroupCount = mWarpLineGroup.size();
        for (int i = 0; i < lineGroupCount; i++) {
            if (i != 0) {
                totalHeight += verticalSpace;
            }
            totalHeight += mWarpLineGroup.get(i).height;
        }

        // EXACTLY ignores the computed height, and AT_MOST caps it at the limit.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                totalHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                totalHeight = totalHeight > heightSize ? heightSize : totalHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        setMeasuredDimension(widthSize, totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are left-aligned, and each child sits at the top of its row.
        int tempTop = getPaddingTop();
        final int totalCount = mWarpLineGroup.size();
        for (int i = 0; i < totalCount; i++) {
            int tempLeft = getPaddingLeft();
            WarpLine lineGroup = mWarpLineGroup.get(i);
            int realMargin = getMeasuredWidth() - lineGroup.lineWidth;
            for (int j = 0; j < lineGroup.lineView.size(); j++) {
                View child = lineGroup.lineView.get(j);
                child.layout(tempLeft, tempTop, tempLeft + child.getMeasuredWidth(),
                        tempTop + child.getMeasuredHeight());
                tempLeft += child.getMeasuredWidth() + horizontalSpace;
            }
            tempTop += lineGroup.height + verticalSpace;
        }

    }

    /**
     * An inner (non-static) class, so it can read the outer layout's padding and horizontalSpace.
     */
    private final class WarpLine {
        private List<View> lineView = new ArrayList<View>();
        /**
         * Starts with the horizontal padding so lineWidth can be compared directly with widthSize,
         * which also includes padding.
         */
        private int lineWidth = getPaddingLeft() + getPaddingRight();
        private int height = 0;

        private void addView(View child) {
            if (lineView.size() != 0) {
                lineWidth += horizontalSpace;
            }
            // The row height is the tallest child in it.
            height = height > child.getMeasuredHeight() ? height : child.getMeasuredHeight();
            lineWidth += child.getMeasuredWidth();
            lineView.add(child);
        }
    }

}
