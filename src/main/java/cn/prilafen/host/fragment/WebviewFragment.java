/*
 * Configures the shared web view fragment with over-scroll and load-more off but pull-to-refresh
 * on, lazy loading and no progress bar. reloadPage reloads only a page that has a URL.
 */
package cn.prilafen.host.fragment;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.UrlTracker;
import cn.prilafen.android.lib.base.webview.BaseNewWebviewFragment;

public class WebviewFragment extends BaseNewWebviewFragment {

    @Override
    protected void initContentView() {
        super.initContentView();

        mWebviewRefreshSrl.setEnableOverScroll(false);
        mWebviewRefreshSrl.setEnableLoadmore(false);
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void reloadPage() {
        // With no web view or an empty URL nothing happens; otherwise the reload flag is set and
        // the URL tracked before the reload starts.
        if(mWebview != null && !TextUtils.isEmpty(mWebview.getUrl())){
            mReload = true;
            UrlTracker.track(mWebview.getUrl());
            mWebview.reload();
        }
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
