/*
 * Feeds a ViewPager with home tab fragments built from a list of route details.
 * setFragmentsFromDetails matches each detail's value by prefix to a fragment type and rebuilds
 * the list. getCount and getItem read that list, and refreshFragment forwards a pull-to-refresh to
 * one of its fragments.
 */
package cn.prilafen.host.home.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.prilafen.android.fqg.ui.fragment.FqgHomeFragment;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.fragment.CommonnBaseFragment;
import cn.prilafen.android.tripbaselib.base.TripWebViewFragment;
import cn.prilafen.host.fragment.HomeWebviewFragment;
import cn.prilafen.host.home.BFHomePageFragment;
import cn.prilafen.host.weex.HostWeexFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<CommonnBaseFragment> fragments;

    public HomeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (getCount() <= 0) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    public void setFragmentsFromDetails(List<LibTransformDetail> libTransformDetails) {
        // A null or empty list returns early and keeps the current fragments; any other list
        // replaces them, even when no detail matches.
        if (libTransformDetails != null && !libTransformDetails.isEmpty()) {
            fragments = new ArrayList<>();
            for (LibTransformDetail detail : libTransformDetails) {
                // Skipped and unmatched details add no fragment, so positions can differ from
                // detail indexes: for [http page, unknown route, "/page/home/recommend"] the pager
                // gets two tabs, the web page at 0 and the recommend page at 1.
                if (detail == null || TextUtils.isEmpty(detail.value)) {
                    continue;
                }
                // The "http" prefix also matches "https" values. A web URL that carries an _wx_tpl
                // query parameter opens that template in a Weex fragment; otherwise the URL itself
                // loads in a web view fragment.
                if (detail.value.startsWith("http")) {
                    String tplUrl = Uri.parse(detail.value).getQueryParameter("_wx_tpl");
                    if (!TextUtils.isEmpty(tplUrl)) {
                        HostWeexFragment weexFragment = HostWeexFragment.newInstance(tplUrl);
                        fragments.add(weexFragment);

                    } else {
                        HomeWebviewFragment fragment = HomeWebviewFragment.newInstance(detail.value);
                        fragments.add(fragment);
                    }
                } else if (detail.value.startsWith("prilafen://hybrid/page/fqg/home")) {
                    FqgHomeFragment fragment = new FqgHomeFragment();
                    fragments.add(fragment);
                } else if (detail.value.startsWith("/page/home/recommend")) {
                    BFHomePageFragment fragment = new BFHomePageFragment();
                    fragments.add(fragment);
                } else if (detail.value.startsWith("prilafen://hybrid/page/trip/homeTopTab")){
                    fragments.add(TripWebViewFragment.newInstance(detail.value));
                }
            }
            notifyDataSetChanged();
        }
    }

    public void refreshFragment(int position) {
        if (fragments != null && !fragments.isEmpty()) {
            // Out-of-range positions are ignored instead of throwing.
            if (position < 0 || position >= fragments.size()) {
                return;
            }
            fragments.get(position).pullRefresh();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // FragmentPagerAdapter detaches the fragment here rather than removing it, so its instance
        // stays with the FragmentManager.
        super.destroyItem(container, position, object);
    }
}
