/*
 * Sets up a ViewPagerLayoutManager so items are spaced for and scaled by their distance from the
 * centre of the layout. Each public constructor builds or takes a LayoutConfig and passes its
 * fields to the private constructor. That constructor hands orientation and reverse order to the
 * superclass and turns on enableCenterToFront. getInterval widens item spacing to leave room for
 * the enlarged centre item. setItemViewProperty scales each view by its distance from the centre.
 */
package cn.prilafen.dnh.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.dnh.R;

public class ScaleLayoutManager extends ViewPagerLayoutManager {
    /**
     * Scale applied to an item exactly at the centre; items one itemSize or more away are drawn at
     * 1.
     */
    private float minScale;
    private int offset;
    private int visibleCount;
    private float distanceFactor;

    public static final class LayoutConfig {
        int offset;
        int visibleCount;
        float minScale;
        int orientation;
        float distanceFactor;
        boolean reverseLayout;

        public LayoutConfig(int offset, int visibleCount) {
            this.offset = offset;
            this.visibleCount = visibleCount;
            // Defaults: a centred item is enlarged by 20%, the orientation is horizontal, and the
            // distance ratio is 1.
            minScale = 1.2f;
            orientation = HORIZONTAL;
            distanceFactor = 1.0f;
            reverseLayout = false;
        }
    }

    public ScaleLayoutManager(int offset, int visibleCount) {
        this(new LayoutConfig(offset, visibleCount));
    }

    public ScaleLayoutManager(int offset, int visibleCount, int orientation){
        this(configOf(offset, visibleCount, orientation, false));
    }

    public ScaleLayoutManager(int offset, int visibleCount, int orientation, boolean reverseLayout){
        this(configOf(offset, visibleCount, orientation, reverseLayout));
    }

    public ScaleLayoutManager(LayoutConfig layoutConfig){
        this(layoutConfig.offset,
                layoutConfig.visibleCount,
                layoutConfig.minScale,
                layoutConfig.orientation,
                layoutConfig.distanceFactor,
                layoutConfig.reverseLayout);
    }

    private ScaleLayoutManager(int offset, int visibleCount, float minScale, int orientation, float distanceFactor, boolean reverseLayout) {
        super(orientation, reverseLayout);
        enableCenterToFront = true;
        this.offset = offset;
        this.minScale = minScale;
        this.visibleCount = visibleCount;
        this.distanceFactor = distanceFactor;
    }

    /**
     * Starts from the LayoutConfig defaults and overrides only orientation and reverse order.
     */
    private static LayoutConfig configOf(int offset, int visibleCount, int orientation, boolean reverseLayout) {
        LayoutConfig layoutConfig = new LayoutConfig(offset, visibleCount);
        layoutConfig.orientation = orientation;
        layoutConfig.reverseLayout = reverseLayout;
        return layoutConfig;
    }

    @Override
    public final void setOrientation(int orientation) {
        super.setOrientation(orientation);
    }

    @Override
    protected final float getInterval() {
        // Adds half the extra centre enlargement to the item size: itemSize 100, minScale 1.2 and
        // offset 10 give 100*1.1+10 = 120.
        return itemSize * ((minScale - 1.0f) / 2.0f + 1.0f) + offset;
    }

    @Override
    protected final float getDistanceRatio() {
        // A zero factor returns Float.MAX_VALUE instead of dividing by zero.
        if (distanceFactor == 0.0f)
            return Float.MAX_VALUE;
        return 1.0f / this.distanceFactor;
    }

    @Override
    protected final void setItemViewProperty(RecyclerView.Recycler recycler, View view, float targetOffset) {
        // distance of the item from the centre of the layout
        float factor = Math.abs(targetOffset + mainSpace - ((orientationHelper.getTotalSpace() - itemSize) / 2.0f));
        // How much closer than one itemSize the item is to the centre, clamped to zero.
        float addFactor = (itemSize - factor > 0 ? (itemSize - factor) : 0);
        // Linear scale from 1 at one itemSize away to minScale at the centre: itemSize 100 and
        // minScale 1.2 give 1.2 at distance 0, 1.1 at 50 and 1.0 at 100 or more.
        float scale = addFactor * ((minScale - 1.0f) / itemSize) + 1.0f;
        view.setScaleX(scale);
        view.setScaleY(scale);

        // Only a view exactly at the centre reaches this branch; selectedPosition is set to
        // getCurrentPosition when that position is below visibleCount.
        if (scale == minScale) {
            for (int i = 0; i < visibleCount; i++) {
                View view1 = recycler.getViewForPosition(i);
                view1.findViewById(R.id.image);
                view1.findViewById(R.id.text);
                if (i == getCurrentPosition())
                    selectedPosition = i;
            }
        }
    }
}
