/*
 * A lazily loaded home-tab web page fragment built on the base webview fragment, with
 * pull-to-refresh on, no progress bar and a transparent webview background.
 */
package cn.prilafen.host.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.UrlTracker;
import cn.prilafen.android.lib.base.webview.BaseNewWebviewFragment;

import com.prilafen.app.ui.R;

public class HomeWebviewFragment extends BaseNewWebviewFragment {

    /**
     * Stores the page address in the fragment arguments under the "h5_url" key, so it is kept when
     * the fragment is recreated.
     */
    public static HomeWebviewFragment newInstance(String homeWebUrl) {
        HomeWebviewFragment fragment = new HomeWebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("h5_url", homeWebUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mWebviewRefreshSrl.setEnableOverScroll(false);
        mWebviewRefreshSrl.setEnableLoadmore(false);
        mWebview.setBackgroundColor(getResources().getColor(R.color.host_transparent));
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void reloadPage() {
        // Reload is skipped when the webview is not built yet or has no loaded address, since
        // there is nothing to record or reload.
        if (mWebview == null || TextUtils.isEmpty(mWebview.getUrl())) {
            return;
        }
        mReload = true;
        UrlTracker.record(mWebview.getUrl());
        mWebview.reload();
    }

    @Override
    protected boolean hasProgressBar() {
        return false;
    }

    @Override
    protected boolean enablePullRefresh() {
        return true;
    }

}
