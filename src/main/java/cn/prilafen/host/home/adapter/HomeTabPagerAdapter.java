/*
 * Pages ready-made HomeSingleTabView instances in a ViewPager. Each page object is the view
 * itself, added to the container on instantiate and removed on destroy. The title for a page comes
 * from tabInfos at the same index.
 */
package cn.prilafen.host.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.host.view.HomeSingleTabView;

import java.util.List;

@Deprecated
public class HomeTabPagerAdapter extends PagerAdapter {
    private List<HomeSingleTabView> tabViews;
    private List<LibTransformDetail> tabInfos;

    @Override
    public int getCount() {
        return tabViews == null ? 0 : tabViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(tabViews.get(position));
        return tabViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // After a data change, a tab view reports its own index as its position. Any other object
        // returns POSITION_NONE and is dropped.
        if (object instanceof HomeSingleTabView) {
            return ((HomeSingleTabView) object).getIndex();
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabInfos needs at least as many entries as tabViews, or the lookup goes out of bounds.
        return tabInfos.get(position).name;
    }
}
