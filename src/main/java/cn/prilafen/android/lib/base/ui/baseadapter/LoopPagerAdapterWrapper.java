package cn.prilafen.android.lib.base.ui.baseadapter;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a pager adapter for endless paging: with more than one real page it adds a copy of the
 * last page before the first and a copy of the first after the last, so inner page i shows real
 * page i - 1 (wrapped around).
 */
class LoopPagerAdapterWrapper extends PagerAdapter {
    private final PagerAdapter adapter;

    LoopPagerAdapterWrapper(PagerAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // A change of the real pages is a change of the wrapped pages too.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    LoopPagerAdapterWrapper.super.notifyDataSetChanged();
                }
            });
        }
    }

    PagerAdapter getRealAdapter() {
        return adapter;
    }

    private int getRealCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private boolean looping() {
        return getRealCount() > 1;
    }

    int toRealPosition(int innerPosition) {
        int realCount = getRealCount();
        if (!looping()) {
            return realCount == 0 ? 0 : Math.min(Math.max(innerPosition, 0), realCount - 1);
        }
        int real = (innerPosition - 1) % realCount;
        return real < 0 ? real + realCount : real;
    }

    int toInnerPosition(int realPosition) {
        return looping() ? realPosition + 1 : realPosition;
    }

    @Override
    public int getCount() {
        return looping() ? getRealCount() + 2 : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, toRealPosition(position), object);
    }
}
