/*
 * Embeds one web page as a single vlayout block and loads the URL given at construction when the
 * view holder is created. createViewHolder sizes the WebView from the screen width, configures its
 * settings, attaches a WebViewClient and a WebChromeClient, and starts a looping Lottie animation
 * that LoadingWebViewClient stops when the page finishes. Load errors, and titles containing "404
 * not found", are reported through the public errorCallback field, which the caller sets and which
 * may stay null. New-window requests and their links are handed to LinkOpener instead of being
 * shown inside the block.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.prilafen.android.lib.base.ScreenUtils;
import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.lib.base.webview.BFWebView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prilafen.app.ui.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HomeWebviewAdapter extends DelegateAdapter.Adapter {
    private String initialUrl;
    private Context context;
    /**
     * Every use is checked for null, so leaving this unset only drops error notifications.
     */
    public ErrorCallback errorCallback;

    public HomeWebviewAdapter(Context context) {
        initialUrl = "";
        this.context = context;
    }

    public HomeWebviewAdapter(Context context, String initialUrl) {
        this.initialUrl = "";
        this.context = context;
        this.initialUrl = initialUrl;
    }

    @Override
    public final com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMargin(0, DensityUtil.dip2px(this.context, 10.0F), 0, 0);
        return singleLayoutHelper;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is not needed because getItemCount always reports a single item.
        return this.createViewHolder(parent);
    }

    /**
     * Nothing is bound here because the page is loaded once, at holder creation. A rebound holder
     * therefore keeps whatever page it already shows.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public int getItemCount() {
        return 1;
    }

    private WebViewHolder createViewHolder(ViewGroup parent) {
        WebViewHolder webViewHolder = new WebViewHolder(LayoutInflater.from(this.context).inflate(R.layout.host_layout_webview_component, parent, false));
        BFWebView webView = webViewHolder.webView;
        ViewGroup.LayoutParams rl = webView.getLayoutParams();
        // Height follows the screen width at a 375:160 ratio
        ((android.widget.RelativeLayout.LayoutParams) rl).height = ScreenUtils.getScreenWidth() * 160 / 375;
        // The cast requires the WebView's parent in the inflated layout to be a RelativeLayout.
        // Integer math truncates the height: a 1080 px wide screen gives 172800 / 375 = 460 px.
        webView.setLayoutParams(rl);
        webView = webViewHolder.webView;
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new LoadingWebViewClient(webViewHolder.loadingView));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = null;
        settings = webView.getSettings();
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadWithOverviewMode(true);
        // Appends an app tag and the app version to the default user agent, so the loaded page can
        // tell it runs inside this app.
        settings.setUserAgentString(settings.getUserAgentString() + ";PrilaFen/" + ScreenUtils.getAppVersion());
        settings.setDatabaseEnabled(false);
        settings.setGeolocationEnabled(false);
        // DOM storage stays on, while the database API, geolocation, password saving and all file
        // access are switched off.
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Multiple-window support must be on, or WebView never calls ChromeClient.onCreateWindow
        // for window.open or target=_blank links.
        settings.setSupportMultipleWindows(true);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(2);
        }

        try {
            if (Build.VERSION.SDK_INT >= 16) {
                // Sets the file-URL access flag once more through reflection on API 16 and later.
                // Any reflection failure is only printed, so view creation carries on either way.
                Method ex = settings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{Boolean.TYPE});
                if (ex != null) {
                    ex.invoke(settings, new Object[]{Boolean.valueOf(false)});
                }
            }
        } catch (IllegalArgumentException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        // The animation loops until LoadingWebViewClient.onPageFinished cancels it and hides the
        // view.
        webViewHolder.loadingView.loop(true);
        webViewHolder.loadingView.playAnimation();
        webViewHolder.loadingView.setVisibility(View.VISIBLE);
        // An empty URL, the default from the one-argument constructor, leaves the WebView blank
        // and the loading animation running.
        if (!TextUtils.isEmpty(initialUrl)) {
            webViewHolder.webView.loadUrl(initialUrl);
        }

        return webViewHolder;
    }

    static final class WebViewHolder extends RecyclerView.ViewHolder {

        LottieAnimationView loadingView;
        BFWebView webView;

        public WebViewHolder(View itemView) {
            super(itemView);
            webView = (BFWebView) itemView.findViewById(R.id.bfwv_home_component);
            loadingView = (LottieAnimationView) itemView.findViewById(R.id.lav_animation_loading);
        }
    }

    private final class LoadingWebViewClient extends WebViewClient {

        private LottieAnimationView loadingView;

        /**
         * Takes the holder's own loading view, so each WebView stops only its own animation.
         */
        public LoadingWebViewClient(LottieAnimationView loadingView) {
            this.loadingView = loadingView;
        }

        public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            this.loadingView.cancelAnimation();
            this.loadingView.setVisibility(View.GONE);
        }

        /**
         * WebView calls this overload only on API 23 and later. It fires for sub-resource failures
         * as well as main-frame failures, and each one triggers the callback.
         */
        public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            if (HomeWebviewAdapter.this.errorCallback != null) {
                HomeWebviewAdapter.this.errorCallback.onError();
            }

        }
    }

    private final class ChromeClient extends WebChromeClient {

        private ChromeClient() {
        }

        public final void onReceivedTitle(WebView webView, String title) {
            new StringBuilder("ChromeClient onReceivedTitle + title is {").append(title).append("}");
            // A title such as "404 Not Found" becomes a match once lowercased and is reported as a
            // load error even when no onReceivedError arrived. Every other title goes on to the
            // superclass.
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("404 not found")) {
                if (HomeWebviewAdapter.this.errorCallback != null) {
                    HomeWebviewAdapter.this.errorCallback.onError();
                }
            } else {
                super.onReceivedTitle(webView, title);
            }
        }

        public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // When the hit test yields a URL, that URL goes straight to LinkOpener and no new
            // WebView is created.
            String url = view.getHitTestResult().getExtra();
            WebView newWebView;
            // With no URL, a throwaway WebView is handed back through the WebViewTransport so the
            // page's new-window request can proceed. Its first navigation is then intercepted and
            // sent to LinkOpener instead of being displayed.
            if (TextUtils.isEmpty(url)) {
                newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                        LinkOpener.open(HomeWebviewAdapter.this.context, url);
                        return true;
                    }
                });
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                // sendToTarget returns the transport to WebView and completes the window creation.
                // Returning true tells WebView that a window was supplied.
                resultMsg.sendToTarget();
                return true;
            }

            LinkOpener.open(HomeWebviewAdapter.this.context, url);
            return true;
        }
    }

    public interface ErrorCallback {
        void onError();
    }
}
