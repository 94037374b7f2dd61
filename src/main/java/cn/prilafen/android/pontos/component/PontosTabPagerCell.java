package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.prilafen.android.pontos.adapter.TabPageFragmentAdapter;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 页面底部的多 tab 子页面容器：tabs（title、linkUrl）每项对应一个子页面，高度占满一屏。
 * 离开列表顶部时把当前子页面滚回顶部。
 */
public class PontosTabPagerCell extends LinearLayout implements ITangramViewLifeCycle {

    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private TabPageFragmentAdapter adapter;
    private boolean atTop = false;

    public PontosTabPagerCell(Context context) {
        this(context, null);
    }

    public PontosTabPagerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        if (getLayoutParams() != null) {
            getLayoutParams().height = getResources().getDisplayMetrics().heightPixels;
        }
        JSONArray tabs = cell.optJsonArrayParam("tabs");
        if (tabs == null) {
            tabs = cell.optJsonArrayParam("items");
        }
        if (adapter == null && getContext() instanceof FragmentActivity) {
            adapter = new TabPageFragmentAdapter(((FragmentActivity) getContext()).getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
        }
        if (adapter != null && tabs != null) {
            adapter.setTabData(tabs);
            for (int i = 0; i < tabLayout.getTabCount() && i < tabs.length(); i++) {
                JSONObject tab = tabs.optJSONObject(i);
                TabLayout.Tab item = tabLayout.getTabAt(i);
                if (tab != null && item != null) {
                    item.setText(tab.optString("title"));
                }
            }
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }

    public void setAtTop(boolean atTop) {
        if (this.atTop && !atTop && adapter != null) {
            adapter.scrollToTop(viewPager.getCurrentItem());
        }
        this.atTop = atTop;
    }
}
