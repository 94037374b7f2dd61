/*
 * Layout that drives a pager and a bottom indicator supplied through setViewController, which must
 * be called before the other methods. It binds an adapter to both and shows the indicator only for
 * more than one page. It also forwards auto scroll, alpha and position queries to the pager.
 */
package cn.prilafen.android.stages.commonview.scroll;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.prilafen.android.stages.commonview.BottomIndicator;
import cn.prilafen.android.stages.commonview.infinite.InfiniteViewPager;

public class AutoScrollPlayView extends RelativeLayout {
    private InfiniteViewPager mAutoScrollLoopViewPager;
    private BottomIndicator mBottomIndicator;

    public AutoScrollPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewController(InfiniteViewPager loopViewPager, BottomIndicator bottomIndicator) {
        mAutoScrollLoopViewPager = loopViewPager;
        mBottomIndicator = bottomIndicator;
    }

    public void bindAutoScrollPlayViewData(PagerAdapter pagerAdapter) {
        bindPageAdapter(pagerAdapter, 0);
        // Keeps up to 15 pages on each side alive instead of rebuilding them while scrolling.
        mAutoScrollLoopViewPager.setOffscreenPageLimit(15);
    }


    public void bindPageAdapter(PagerAdapter pagerAdapter, int padding) {
        mAutoScrollLoopViewPager.setAdapter(pagerAdapter);
        mBottomIndicator.setVisibility((pagerAdapter.getCount() > 1) ? VISIBLE : GONE);
        mBottomIndicator.setUpWithViewPager(mAutoScrollLoopViewPager, true);
    }

    public void startAutoScroll() {
        mAutoScrollLoopViewPager.setAutoScroll(true);
    }

    public void stopAutoScroll() {
        mAutoScrollLoopViewPager.setAutoScroll(false);
    }

    @Override
    public void setAlpha(float alpha) {
        // Only the pager's alpha changes; this layout and the indicator keep theirs.
        mAutoScrollLoopViewPager.setAlpha(alpha);
    }

    public int getCurrentPosition() {
        // Returns the pager's own position. When the pager wrapped its adapter, the first real
        // page is 1, and position 0 and the last position are copies.
        return mAutoScrollLoopViewPager.getCurrentItem();
    }

}
