package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.prilafen.android.pontos.adapter.TabPageFragmentAdapter;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面底部的子页面容器：按 linkUrl 对应的子页面（原生页面、Weex 或网页）占满一屏
 */
public class PontosPageContainer extends FrameLayout implements ITangramViewLifeCycle {

    private final ViewPager viewPager;
    private TabPageFragmentAdapter adapter;
    private String boundLink;

    public PontosPageContainer(Context context) {
        this(context, null);
    }

    public PontosPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        if (getLayoutParams() != null) {
            getLayoutParams().height = getResources().getDisplayMetrics().heightPixels;
        }
        String link = CellData.optString(cell, "linkUrl");
        if (TextUtils.isEmpty(link) || link.equals(boundLink) || !(getContext() instanceof FragmentActivity)) {
            return;
        }
        if (adapter == null) {
            adapter = new TabPageFragmentAdapter(((FragmentActivity) getContext()).getSupportFragmentManager());
            viewPager.setAdapter(adapter);
        }
        try {
            JSONArray pages = new JSONArray();
            pages.put(new JSONObject().put("linkUrl", link));
            adapter.setTabData(pages);
            boundLink = link;
        } catch (JSONException e) {
            // a plain string always fits
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
