/*
 * ViewPager adapter with a fixed page count whose page objects are the views themselves:
 * isViewFromObject matches by identity and destroyItem removes the view.
 */
package cn.prilafen.android.user.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class BasePagerAdapter extends PagerAdapter {
    /**
     * Set only in the constructor, so the count never changes.
     */
    private int pageCount;

    public BasePagerAdapter(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
