package cn.prilafen.android.pontos;

import android.os.Bundle;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.pontos.constants.PontosKeys;

/**
 * CMS 页面：按 page_id 显示 PontosBaseFragment（PAGE_USE_CACHE 决定是否先显示缓存）。
 * 内层子页面通过 setNeedIntercept / setInterceptTouch 决定外层列表是否拦截触摸。
 */
public class PontosFragmentActivity extends CommonBaseActivity {

    protected int pageId;
    protected boolean useCache;
    protected PontosBaseFragment pageFragment;

    @Override
    protected int getContentLayout() {
        return R.layout.pontos_activity_fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The id arrives as a number or as the text of one (from a route parameter).
            Object id = extras.get(PontosKeys.KEY_PAGE_ID);
            pageId = id == null ? 0 : Formatter2.toInt(String.valueOf(id));
            useCache = extras.getBoolean(PontosKeys.KEY_PAGE_USE_CACHE, false);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        pageFragment = PontosBaseFragment.newInstance(pageId, useCache);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pontos_fragment_container, pageFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 内层子页面要自己处理滑动时传 false，外层列表不再拦截
     */
    public void setNeedIntercept(boolean needIntercept) {
        if (pageFragment != null && pageFragment.getView() != null) {
            pageFragment.setInterceptEnabled(needIntercept);
        }
    }

    /**
     * 内层网页/Weex 子页面滑到边界时传 true，交回外层列表
     */
    public void setInterceptTouch(boolean intercept) {
        setNeedIntercept(intercept);
    }
}
