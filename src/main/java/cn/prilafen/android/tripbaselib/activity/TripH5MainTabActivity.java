package cn.prilafen.android.tripbaselib.activity;

import android.text.TextUtils;

import cn.prilafen.android.hybrid.cache.HybridApiConfig;
import cn.prilafen.android.hybrid.fragment.TripBaseWebViewFragment;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.android.lib.base.webview.BaseNewWebviewFragment;

/**
 * 出行 H5 容器：在出行网页 Fragment（离线包、preference/trace/signature 对象）中打开 h5_url；
 * 没有 h5_url 时（出行 tab、路由 prilafen://hybrid/page/trip/tab/home）打开出行首页。
 */
public class TripH5MainTabActivity extends BFWebviewActivity {

    @Override
    protected void getIntentData() {
        if (getIntent() != null && TextUtils.isEmpty(getIntent().getStringExtra("h5_url"))) {
            getIntent().putExtra("h5_url", HybridApiConfig.TRIP_FLIGHT_HOME.getUrl());
        }
        super.getIntentData();
    }

    @Override
    protected BaseNewWebviewFragment getWebviewFragment() {
        if (mWebviewFragment == null) {
            mWebviewFragment = new TripBaseWebViewFragment();
        }
        return (BaseNewWebviewFragment) mWebviewFragment;
    }
}
