/*
 * Wraps another adapter and adds one copy page at each end. The first position shows the inner
 * adapter's last page and the final position shows its first page, so a pager can slide past
 * either end and then jump to the matching real page.
 */
package cn.prilafen.android.stages.commonview.infinite;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class InfinitePagerAdapter extends PagerAdapter {
    private final PagerAdapter mInnerAdapter;

    public InfinitePagerAdapter(PagerAdapter pagerAdapter) {
        mInnerAdapter = pagerAdapter;
    }

    protected int getExtraPageCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return getRealCount() + getExtraPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a wrapped position to an inner position. With 3 real pages the count is 5, and
        // positions 0..4 become 2, 0, 1, 2, 0. This mapping assumes exactly one extra page at each
        // end.
        return position == 0 ? mInnerAdapter.instantiateItem(container, getRealCount() - 1) :
                position == getCount() - 1 ? mInnerAdapter.instantiateItem(container, 0) :
                        mInnerAdapter.instantiateItem(container, position - 1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getRealCount() {
        return mInnerAdapter.getCount();
    }
}
