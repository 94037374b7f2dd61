/*
 * Supplies ViewPager fragments built from a JSON array of tabs. setTabData rebuilds the list from
 * each tab's linkUrl: links not starting with "http" are matched against the route prefixes in
 * PontosManager's parameter map and instantiated by class name. http links carrying a "_wx_tpl"
 * query parameter open a Weex fragment, and other http links open a webview fragment, or the class
 * registered under the hybrid webview key. Returning POSITION_NONE makes the pager recreate every
 * page after notifyDataSetChanged.
 */
package cn.prilafen.android.pontos.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.fragment.CommonnBaseFragment;
import cn.prilafen.android.pontos.PontosManager;
import cn.prilafen.android.pontos.constants.PontosKeys;
import cn.prilafen.android.pontos.fragment.PontosWebviewFragment;
import cn.prilafen.android.pontos.fragment.PontosWeexFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabPageFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Tabs that yield no fragment are skipped, so a list index need not equal the tab's index in
     * the JSON array.
     */
    private List<CommonnBaseFragment> fragments;
    private HashMap<String, String> routes;


    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public TabPageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Only an empty list is guarded; pos must be within 0..getCount()-1.
     */
    public CommonnBaseFragment getFragment(int pos) {
        return getCount() > 0 ? fragments.get(pos) : null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    public void setTabData(JSONArray tabs) {
        // A null or empty array leaves the current fragments and routes untouched.
        if (tabs != null && tabs.length() > 0) {
            this.routes = PontosManager.getParams();
            if (fragments == null) {
                fragments = new ArrayList<>();
            } else {
                fragments.clear();
            }
            int length = tabs.length();
            for (int index = 0; index < length; index++) {
                JSONObject tab = tabs.optJSONObject(index);
                if (tab != null && !TextUtils.isEmpty(tab.optString("linkUrl"))) {
                    String url = tab.optString("linkUrl");
                    if (!url.startsWith("http")) {
                        // HashMap iteration order is unspecified, so when several prefixes match,
                        // which class is chosen is not defined; the first match with a non-empty
                        // class name wins.
                        for (String route : routes.keySet()) {
                            if (url.startsWith(route)) {
                                String clzName = routes.get(route);
                                if (!TextUtils.isEmpty(clzName)) {
                                    Bundle arguments = new Bundle();
                                    // Each fragment receives the current BaseConfig.getLastCode()
                                    // value under the page offset key.
                                    arguments.putInt(PontosKeys.KEY_PAGE_OFFSET, BaseConfig.getLastCode());
                                    addFragment(clzName, arguments);
                                    break;
                                }
                            }
                        }
                    } else {
                        String weexUrl = Uri.parse(url).getQueryParameter("_wx_tpl");
                        if (!TextUtils.isEmpty(weexUrl)) {
                            Bundle arguments = new Bundle();
                            arguments.putString("WEEX_URL", weexUrl);
                            arguments.putInt(PontosKeys.KEY_PAGE_OFFSET, BaseConfig.getLastCode());
                            addFragment(PontosWeexFragment.class.getName(), arguments);
                        } else {
                            Bundle arguments = new Bundle();
                            arguments.putString("h5_url", url);
                            arguments.putInt(PontosKeys.KEY_PAGE_OFFSET, BaseConfig.getLastCode());
                            String clzName = PontosManager.getParam("prilafen://hybrid/component/webview");
                            if (!TextUtils.isEmpty(clzName)) {
                                addFragment(clzName, arguments);
                            } else {
                                addFragment(PontosWebviewFragment.class.getName(), arguments);
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The class needs an accessible no-argument constructor and must be a CommonnBaseFragment; on
     * lookup or construction failure the error is logged and the tab is dropped.
     */
    private void addFragment(String clzName, Bundle arguments) {
        try {
            CommonnBaseFragment fragment = (CommonnBaseFragment) Class.forName(clzName).newInstance();
            if (arguments != null) {
                fragment.setArguments(arguments);
            }
            fragments.add(fragment);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            Logger.error("pontos_fragment", "fragment class not found");
        }

    }

    public void pullRefresh2(int position) {
        // Positions outside the list are ignored rather than thrown on.
        if (fragments != null && !fragments.isEmpty() && position >= 0 && position < fragments.size())
            fragments.get(position).pullRefresh();
    }

    public void scrollToTop(int position) {
        if (fragments != null && !fragments.isEmpty() && position >= 0 && position < fragments.size())
            fragments.get(position).scrollTtop();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
