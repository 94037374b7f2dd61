/*
 * Base pager adapter with a page count fixed at construction, identity matching between pages and
 * views, and removal of a page's view on destroy. It also keeps a click listener for subclasses to
 * use when they build pages.
 */
package cn.prilafen.android.stages.commonview.infinite;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.stages.listener.ItemClickListener;

public class BasePagerAdapter extends PagerAdapter {
    protected ItemClickListener mVPItemOnClickListener;
    private int mCount;

    public BasePagerAdapter(int count) {
        this.mCount = count;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mVPItemOnClickListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
