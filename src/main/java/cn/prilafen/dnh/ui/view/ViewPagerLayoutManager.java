package cn.prilafen.dnh.ui.view;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 翻页式布局：一次一项居中，滑动量按 getInterval 换算成位置；每项的缩放等由子类在 setItemViewProperty 中设置。
 * 项数少（如分期期数），每次布局放下全部项。
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;
    public static final int VERTICAL = OrientationHelper.VERTICAL;

    /**
     * 一项在排列方向上的尺寸
     */
    protected int itemSize;
    /**
     * 居中一项时它的起点
     */
    protected int mainSpace;
    protected OrientationHelper orientationHelper;
    /**
     * 越靠近中间的项画在越上层
     */
    protected boolean enableCenterToFront;
    protected int selectedPosition;

    private int orientation;
    private final boolean reverseLayout;
    private int otherSize;
    /**
     * 已滑过的距离（像素），0 为第一项居中
     */
    private float offset;
    private float interval;
    private int pendingPosition = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(int orientation, boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
        setOrientation(orientation);
    }

    protected abstract float getInterval();

    protected float getDistanceRatio() {
        return 1.0f;
    }

    protected abstract void setItemViewProperty(RecyclerView.Recycler recycler, View view, float targetOffset);

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
        orientationHelper = OrientationHelper.createOrientationHelper(this, orientation);
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        View scrap = recycler.getViewForPosition(0);
        addView(scrap);
        measureChildWithMargins(scrap, 0, 0);
        itemSize = orientationHelper.getDecoratedMeasurement(scrap);
        otherSize = orientationHelper.getDecoratedMeasurementInOther(scrap);
        detachAndScrapView(scrap, recycler);

        mainSpace = Math.max(0, (orientationHelper.getTotalSpace() - itemSize) / 2);
        interval = getInterval();
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = pendingPosition * interval;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        offset = Math.max(0, Math.min(offset, maxOffset()));
        layoutItems(recycler);
    }

    private float maxOffset() {
        return Math.max(0, (getItemCount() - 1) * interval);
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            positions.add(i);
        }
        if (enableCenterToFront) {
            // 离中间远的先放，居中的一项最后放，画在最上层
            Collections.sort(positions, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return Float.compare(Math.abs(targetOffset(b)), Math.abs(targetOffset(a)));
                }
            });
        }
        for (int position : positions) {
            float target = targetOffset(position);
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int start = (int) (target + mainSpace);
            if (orientation == HORIZONTAL) {
                int left = getPaddingLeft() + start;
                layoutDecoratedWithMargins(view, left, getPaddingTop(), left + itemSize, getPaddingTop() + otherSize);
            } else {
                int top = getPaddingTop() + start;
                layoutDecoratedWithMargins(view, getPaddingLeft(), top, getPaddingLeft() + otherSize, top + itemSize);
            }
            setItemViewProperty(recycler, view, target);
        }
    }

    private float targetOffset(int position) {
        float target = position * interval - offset;
        return reverseLayout ? -target : target;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        float ratio = getDistanceRatio();
        float target = Math.max(0, Math.min(offset + (reverseLayout ? -delta : delta) / ratio, maxOffset()));
        float consumed = (target - offset) * ratio;
        offset = target;
        layoutItems(recycler);
        return (int) (reverseLayout ? -consumed : consumed);
    }

    /**
     * 当前居中（最靠近中间）的一项
     */
    public int getCurrentPosition() {
        if (interval == 0 || getItemCount() == 0) {
            return 0;
        }
        return Math.max(0, Math.min(Math.round(offset / interval), getItemCount() - 1));
    }

    /**
     * 把 position 这一项滑到中间还要滑的距离
     */
    public int getOffsetToPosition(int position) {
        float distance = (position * interval - offset) * getDistanceRatio();
        return (int) (reverseLayout ? -distance : distance);
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int distance = getOffsetToPosition(position);
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        offset = 0;
    }
}
