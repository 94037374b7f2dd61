/*
 * Shows the market web page for the current server environment in a WebViewActivity without the
 * standard title bar, and reloads it when the login state changes. onCreate picks the test or
 * production base URL, makes it the pageUrl and clears the market-reloaded flag in PositionCache.
 * onEnter registers the activity as a login listener and loads the page, and onDestroy removes the
 * listener. Login success, logout and an invalid token all call reloadPage. That method syncs
 * cookies for the base URL, reloads the WebView and sets the flag. Links LinkOpener accepts open
 * in the app, and the rest load in the WebView.
 */
package cn.prilafen.host.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.utils.CookieUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.login.LoginListener;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.lib.base.statusbar.StatusBarHelper;
import cn.prilafen.android.lib.base.view.WebTitleView;
import cn.prilafen.android.lib.base.webview.WebViewActivity;
import cn.prilafen.host.api.ApiUrls;
import cn.prilafen.host.api.ServerEnvs;
import cn.prilafen.host.utils.PositionCache;

import com.prilafen.app.photoselect_library.utils.StringUtils;
import com.prilafen.app.ui.R;

public class MarketActivity extends WebViewActivity implements LoginListener {

    /**
     * Base URL of the chosen environment, reused for the cookie sync on reload. It is not updated
     * as the WebView navigates.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ApiUrls.isTestEnv chooses between the TEST and PROD server entries.
        url = ApiUrls.isTestEnv() ? ServerEnvs.TEST.getBaseUrl() : ServerEnvs.PROD.getBaseUrl();
        pageUrl = url;
        setShowProgress(false);
        initWebSettings();
        initTitleView();
        // Cleared here and set only in reloadPage, so the flag records whether a login-driven
        // reload has happened since this activity was created.
        PositionCache.setMarketReloaded(false);
    }

    @Override
    protected final void initStatusBar(StatusBarHelper statusBarSettings) {
        // A null helper skips the status bar setup.
        if (statusBarSettings != null) {
            statusBarSettings.statusBarDarkFont(true, 1.0F).init();
        }
    }

    @Override
    protected final void onEnter() {
        super.onEnter();
        // Paired with removeLoginListener in onDestroy, so login callbacks reach this activity
        // only while it exists.
        LoginFacade.addLoginListener((LoginListener) this);
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginFacade.removeLoginListener((LoginListener) this);
    }

    @Override
    protected final boolean isShowTitleBar() {
        // Turns off the base title bar. TransparentTitleBar only inflates a header layout.
        return false;
    }

    @Override
    protected final WebTitleView createTitleView() {
        return new TransparentTitleBar(this);
    }

    private static final class TransparentTitleBar implements WebTitleView {
        private Context context;
        private View headerView;

        TransparentTitleBar(@NonNull Context context) {
            this.context = context;
        }

        @Override
        public final void attachTo(ViewGroup group) {
            // Attaches the transparent header layout to group. Every getter returns null, so this
            // bar offers no title, back, refresh, share or close view.
            headerView = View.inflate(context, R.layout.host_transparent_header, group);
        }

        @NonNull
        @Override
        public final View getView() {
            return null;
        }

        @Nullable
        @Override
        public final TextView getTextView() {
            return null;
        }

        @Nullable
        @Override
        public final View getBackView() {
            return null;
        }

        @Nullable
        @Override
        public final View getRefreshView() {
            return null;
        }

        @Nullable
        @Override
        public final View getShareView() {
            return null;
        }

        @Nullable
        @Override
        public final View getCloseView() {
            return null;
        }

        @Nullable
        @Override
        public final boolean getFixedTitle() {
            return true;
        }
    }

    @Override
    protected final WebViewClient createWebViewClient() {
        return new MarketWebViewClient();
    }

    private final class MarketWebViewClient extends WebViewActivity.BaseWebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!StringUtils.isEmpty(url)) {
                // A URL the router opens is consumed. An empty URL, or one the router declines,
                // goes to the base client, which decides whether the WebView loads it.
                if (LinkOpener.open(MarketActivity.this, url)) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each page load finishes, and calls the activity's onPageLoaded.
            MarketActivity.this.onPageLoaded();
        }
    }

    /**
     * Login success, logout and an invalid token all reload the page, so it reflects the current
     * session.
     */
    @Override
    public final void onLoginSuccess(Object o) {
        reloadPage();
    }

    @Override
    public final void onLogout() {
        reloadPage();
    }

    @Override
    public final void onTokenInvalid() {
        reloadPage();
    }

    private void reloadPage() {
        // Does nothing before the WebView exists. A login change at that point leaves the flag
        // false.
        if (webView != null) {
            // The cookie sync for the base URL runs before the reload is issued.
            CookieUtils.syncCookie(url);
            webView.reload();
            PositionCache.setMarketReloaded(true);
        }
    }
}
