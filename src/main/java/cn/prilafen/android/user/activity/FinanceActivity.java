/*
 * Shows a profile web page inside the shared web view screen with no visible title bar, picking
 * one of two H5Pages entries from UserApi.isProduction. Each link is first offered to UrlRouter,
 * and only unrouted ones load in the web view. The activity registers as a login listener in
 * initData and unregisters in onDestroy. A logout, successful or failed, reloads the page, while a
 * login does nothing.
 */
package cn.prilafen.android.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.login.LoginListener;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.webview.WebViewActivity;
import cn.prilafen.android.user.url.H5Pages;
import cn.prilafen.android.user.url.UserApi;

import com.prilafen.app.photoselect_library.util.StringUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class FinanceActivity extends WebViewActivity implements LoginListener {

    /**
     * A TitleBar that attaches nothing and returns null for every view, so the base screen has no
     * title bar to show; getFixedTitle returns true.
     */
    private static class NoopTitleView implements TitleBar {
        private Context context;

        NoopTitleView(@NonNull Context context) {
            this.context = context;
        }

        @Override
        public void attachTo(ViewGroup parent) {
        }

        @Override
        @NonNull
        public View getView() {
            return null;
        }

        @Override
        @Nullable
        public TextView getTextView() {
            return null;
        }

        @Override
        @Nullable
        public View getBackView() {
            return null;
        }

        @Override
        @Nullable
        public View getRefreshView() {
            return null;
        }

        @Override
        @Nullable
        public View getShareView() {
            return null;
        }

        @Override
        @Nullable
        public View getCloseView() {
            return null;
        }

        @Override
        @Nullable
        public boolean getFixedTitle() {
            return true;
        }

    }

    /**
     * Gives UrlRouter the first chance at each URL; returning true stops the WebView from loading
     * it. Empty URLs skip routing and go straight to the base client.
     */
    private class AppWebViewClient extends CustomWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!StringUtil.isEmpty(url) && UrlRouter.route(FinanceActivity.this, url)) {
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    protected boolean immersionEnabled() {
        // Turns off the base screen's immersive mode for this page.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // The url field comes from WebViewActivity and must be set before loadUrl, which loads it.
        url = UserApi.isProduction() ? H5Pages.shanhuProfilePage.getUrl() : H5Pages.profilePage.getUrl();

        // Back and refresh controls are hidden.
        setBackVisible(false);
        setRefreshVisibility(false);
        loadUrl();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and removed in onDestroy, so logout callbacks reach only a live
        // activity.
        LoginFacade.addLoginListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginFacade.removeLoginListener(this);
    }

    @Override
    protected TitleBar getTitleView() {
        return new NoopTitleView(this);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new AppWebViewClient();
    }

    /**
     * A login needs no action on this page.
     */
    @Override
    public void loginSucceed(String userId, String token, Object userInfoOutput) {
    }

    @Override
    public void logoutSucceed(String userId) {
        // The page is fetched again once the session ends; a failed logout reloads it the same
        // way.
        loadUrl();
    }

    @Override
    public void logoutFailed(String userId, Throwable throwable) {
        loadUrl();
    }

    /**************************NBS埋点代码****************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each override below reports the key or lifecycle event to tracing around its super call.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
/**************************NBS埋点代码****************************/
}
