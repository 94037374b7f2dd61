package cn.prilafen.android.lib.base.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.common.util.UrlTracker;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.lib.base.statusbar.StatusBarHelper;
import cn.prilafen.android.lib.base.url.UrlRewriter;
import cn.prilafen.android.lib.base.view.TitleView;
import cn.prilafen.android.lib.base.view.WebTitleView;

/**
 * 简单网页页面：打开 intent 中 "h5_url"（或 "url"）的网页，标题取 "h5_title"（或 "title"），页面标题可替换之。
 * 子类可在 onCreate / onEnter 中改写 url、pageUrl、title、pageTitle；onEnter 之后仍未加载时自动加载。
 * http(s) 链接经 UrlRewriter 后在本页加载，其它 scheme 交给 UrlRouter。
 */
public class WebViewActivity extends CommonBaseActivity {

    protected WebView webView;
    protected String url;
    protected String mUrl;
    protected String pageUrl;
    protected String title;
    protected String pageTitle;

    private ProgressBar mProgressBar;
    private boolean mShowProgress = true;
    private boolean mPageRequested;

    @Override
    protected int getContentLayout() {
        return R.layout.lib_activity_web_view;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            url = getIntent().getStringExtra("h5_url");
            if (TextUtils.isEmpty(url)) {
                url = getIntent().getStringExtra("url");
            }
            title = getIntent().getStringExtra("h5_title");
            if (TextUtils.isEmpty(title)) {
                title = getIntent().getStringExtra("title");
            }
        }
    }

    /**
     * 标题栏：isShowTitleBar 为 false 时没有；否则 createTitleView，未提供时用 BFWebTitleView
     */
    @Override
    protected TitleView getTitleView() {
        if (!isShowTitleBar()) {
            return null;
        }
        WebTitleView titleView = createTitleView();
        return titleView != null ? titleView : new BFWebTitleView(this);
    }

    protected boolean isShowTitleBar() {
        return true;
    }

    protected WebTitleView createTitleView() {
        return null;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        initTitleView();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        webView = (WebView) findViewById(R.id.lib_web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.lib_web_progress);
        initWebSettings();
    }

    @Override
    protected void initStatusBar(StatusBarConfig statusBar) {
        initStatusBar(statusBar instanceof StatusBarHelper ? (StatusBarHelper) statusBar : StatusBarHelper.of(this));
    }

    protected void initStatusBar(StatusBarHelper statusBarHelper) {
        super.initStatusBar(statusBarHelper);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (webView == null) {
            return;
        }
        onEnter();
        if (!mPageRequested) {
            loadPage();
        }
    }

    /**
     * onCreate 之后调用一次；子类在此准备页面地址等
     */
    protected void onEnter() {
    }

    /**
     * 标题文字、返回、关闭、刷新按钮
     */
    protected void initTitleView() {
        if (mTitleView == null) {
            return;
        }
        String text = !TextUtils.isEmpty(pageTitle) ? pageTitle : title;
        TextView textView = mTitleView.getTextView();
        if (textView != null && !TextUtils.isEmpty(text) && !mTitleView.getFixedTitle()) {
            textView.setText(text);
        }
        View closeView = mTitleView.getCloseView();
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        View refreshView = mTitleView.getRefreshView();
        if (refreshView != null) {
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView != null) {
                        webView.reload();
                    }
                }
            });
        }
    }

    public void setBackVisible(boolean visible) {
        View back = mTitleView == null ? null : mTitleView.getBackView();
        if (back != null) {
            back.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setRefreshVisibility(boolean visible) {
        View refresh = mTitleView == null ? null : mTitleView.getRefreshView();
        if (refresh != null) {
            refresh.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setShowProgress(boolean showProgress) {
        mShowProgress = showProgress;
        if (mProgressBar != null && !showProgress) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    protected void initWebSettings() {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        settings.setUserAgentString(settings.getUserAgentString() + ";ExampleApp/demo " + BaseConfig.getVersionName());
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
    }

    protected WebViewClient createWebViewClient() {
        return new BaseWebViewClient();
    }

    protected WebChromeClient createWebChromeClient() {
        return createChromeClient();
    }

    protected WebChromeClient createChromeClient() {
        return new BaseWebChromeClient();
    }

    /**
     * 加载页面：pageUrl 优先，其次 url
     */
    protected void loadPage() {
        String target = !TextUtils.isEmpty(pageUrl) ? pageUrl : url;
        if (webView == null || TextUtils.isEmpty(target)) {
            return;
        }
        mPageRequested = true;
        mUrl = target;
        String finalUrl = UrlRewriter.getInstance().rewrite(target);
        UrlTracker.track(finalUrl);
        webView.loadUrl(finalUrl);
    }

    protected void loadUrl() {
        loadPage();
    }

    protected void onPageLoaded() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * http(s) 链接经 UrlRewriter 后在本页加载；其它 scheme 交给 UrlRouter
     */
    public class BaseWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String link) {
            if (TextUtils.isEmpty(link)) {
                return false;
            }
            if (link.startsWith("http://") || link.startsWith("https://")) {
                String rewritten = UrlRewriter.getInstance().rewrite(link);
                if (rewritten.equals(link)) {
                    return false;
                }
                UrlTracker.track(rewritten);
                view.loadUrl(rewritten);
                return true;
            }
            UrlRouter.route(WebViewActivity.this, link);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String link, Bitmap favicon) {
            super.onPageStarted(view, link, favicon);
            if (mProgressBar != null && mShowProgress) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String link) {
            super.onPageFinished(view, link);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    public class DefaultWebViewClient extends BaseWebViewClient {
    }

    public class CustomWebViewClient extends BaseWebViewClient {
    }

    /**
     * 进度条与页面标题
     */
    public class BaseWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mProgressBar == null) {
                return;
            }
            if (mShowProgress && newProgress < 100) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String receivedTitle) {
            super.onReceivedTitle(view, receivedTitle);
            if (mTitleView == null || mTitleView.getFixedTitle() || !TextUtils.isEmpty(pageTitle)) {
                return;
            }
            TextView textView = mTitleView.getTextView();
            if (textView != null && !TextUtils.isEmpty(receivedTitle)) {
                textView.setText(receivedTitle);
            }
        }
    }

    public class DefaultWebChromeClient extends BaseWebChromeClient {
    }

    public class CustomWebChromeClient extends BaseWebChromeClient {
    }
}
