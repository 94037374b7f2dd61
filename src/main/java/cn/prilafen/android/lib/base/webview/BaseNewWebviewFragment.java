/*
 * Specializes the base web fragment with its layout, its progress and resource clients, and its
 * loading dialog. For certain action URLs it builds native callback objects that report results
 * back by calling a page JavaScript function named in the URL's callback parameter. Pages load
 * after URL rewriting, with a referer header built from the last statistics values. GET resource
 * requests are answered from CacheConfig when it holds a response. Sharing goes through the
 * ActivityBridge of a NativeWebviewBaseActivity host, and share content is fetched from the page
 * first.
 */
package cn.prilafen.android.lib.base.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.general.GeneralResources;
import cn.prilafen.android.lib.base.activity.ActivityBridge;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.cert.CertOkCallback;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.common.util.UrlTracker;
import cn.prilafen.android.lib.base.url.UrlRewriter;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.sso.ShareListeners;
import cn.prilafen.android.lib.base.sso.model.QQUserInfo;
import cn.prilafen.android.lib.base.utils.BaseUtils;
import cn.prilafen.android.lib.base.view.LoadingDialog;
import cn.prilafen.android.lib.base.view.impl.DefaultLoadingDialog;
import cn.prilafen.android.lib.base.view.impl.FatFishLoadingDialog;
import cn.prilafen.android.nereus.storage.CacheConfig;

import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

import java.util.HashMap;

/**
 * Description 添加资源加载统计和控制
 * <p/>
 */
public class BaseNewWebviewFragment extends BFBaseWebviewFragment {
    private static final String TAG = "BaseNewWebviewFragment";

    @Override
    protected int getContentLayout() {
        return GeneralResources.Layout.lib_fragment_x5_fish_webview;
    }

    @Override
    public void showShareDialog(final int position, BFShareInfo params) {
        // Needs a NativeWebviewBaseActivity host, since getActivityBridge returns null for any
        // other activity.
        getActivityBridge().share(position, params);
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new ProgressWebChromeClient();
    }

    @Override
    protected WebViewClient getWebviewClient() {
        return new ResourceWebViewClient();
    }

    @Override
    protected Object getWebViewCallBack(final WebView view, final Uri uri) {

        if (null != uri) {
            final String callbackName;
            try {
                callbackName = uri.getQueryParameter("callback");
            } catch (Exception e) {
                Logger.e(TAG, "url query parameter error!");
                // If the callback parameter cannot be read, no callback is built and the base
                // class is not consulted.
                return null;
            }
            // 支付的回调
            if(("/action/cashier/pay".equals(uri.getPath()) || "/action/stages/p2pPay".equals(uri.getPath())) &&
               (callbackName != null && callbackName.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*"))) {
                // Pay paths get this callback only when the name is a dotted identifier path such
                // as app.onPay, so it can be spliced into the script as window.app.onPay. Other
                // names fall through to the base class.
                PayCallBack callBack = new PayCallBack() {
                    @Override
                    public void payResult(PayResult payResult) {
                        if (payResult != null) {
                            try {
                                String jsonResult = JsonUtils.toJson(payResult);
                                // Calls the page function only if it exists, passing the JSON
                                // result as its argument, e.g.
                                // javascript:if(window.app.onPay){window.app.onPay({...})};. A
                                // null result or a serialization failure sends nothing.
                                view.loadUrl("javascript:if(window." + callbackName + "){window." + callbackName
                                        + "(" + jsonResult + ")};");
                            } catch (Exception e) {
                                Logger.e(TAG, "pay result decode error");
                            }
                        }
                    }

                    @Override
                    public void jumpOtherPage(Object inputData) {
                        // Opens the same action URL through the router, carrying the input data.
                        UrlRouter.open(mActivity, uri.toString(), inputData);
                    }
                };

                return callBack;
            } else if("/action/user/bindthird".equals(uri.getPath()) && !TextUtils.isEmpty(callbackName)) {      // 第三方授权页面添加回调
                // Success and failure both call the page method, so the page is notified either
                // way. On failure, a QQUserInfo error message is toasted first.
                return new ShareListeners.LoginCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        if (null != mWebview) {
                            mWebview.excuteJsMethod(callbackName);
                        }
                    }

                    @Override
                    public void onFailure(Object object) {
                        if (null != mWebview) {
                            if (object instanceof QQUserInfo) {
                                if(!TextUtils.isEmpty(((QQUserInfo) object).errorMsg)){
                                    ToastUtils.show(mActivity, ((QQUserInfo) object).errorMsg);
                                }
                            }
                            mWebview.excuteJsMethod(callbackName);
                        }
                    }
                };
            } else if ("/action/auth/auth".equals(uri.getPath())) {      // 认证页面添加回调
                // Calls the named page method once certification succeeds.
                return new CertOkCallback() {

                    @Override
                    public void certOk() {
                        if (null != mWebview) {
                            mWebview.excuteJsMethod(callbackName);
                        }
                    }
                };
            }
            // Other paths, and pay paths whose callback name fails the pattern, use the base class
            // callback.
            return super.getWebViewCallBack(view, uri);
        }
        return null;
    }

    @Override
    public void loadPage(String url) {
        if(mWebview != null){
            // The URL is rewritten before it is tracked and loaded, so both tracking and loading
            // see the rewritten URL.
            String filterUrl = UrlRewriter.getInstance().rewrite(url);
            UrlTracker.track(filterUrl);
            //上报referer请求头
            final HashMap<String,String> extras = new HashMap<String,String>();
            // The referer joins the last spm and scm with a bar; e.g. spm a.1 and scm b.2 give
            // a.1|b.2.
            extras.put("referer",StatHelper.getLastSpm() + "|" + StatHelper.getLastScm());
            mWebview.loadUrl(filterUrl, extras);
        }
    }

    public class ProgressWebChromeClient extends BFWebChromeClient {
        protected ProgressWebChromeClient() {
            super();
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // Passes each progress update to the NBS JavaScript monitor before the base handling.
            NBSWebChromeClient.initJSMonitor(webView, progress);
            super.onProgressChanged(webView, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    public class ResourceWebViewClient extends BFWebViewClient {
        protected ResourceWebViewClient() {
            super();
        }

        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Only GET requests may be served from the cache. Other methods, compared
            // case-insensitively, go straight to the base client.
            if (!request.getMethod().toLowerCase().equals("get")) {
                return super.shouldInterceptRequest(view, request);
            }
            String url = request.getUrl().toString();
            return shouldInterceptRequest(view, url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            CacheConfig cacheConfig = CacheConfig.getInstance();
            // A cached response wins. With none, the base client decides, and a null from it lets
            // the WebView load from the network.
            WebResourceResponse response = cacheConfig.getResponse(url);
            return response == null ? super.shouldInterceptRequest(view, url) : response;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.M) @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override protected LoadingDialog getLoadingDialog() {
        LoadingDialog loadingDialog;
        // Loading type 1 selects the FatFish dialog and any other value the default one. Neither
        // dialog is cancelled by a touch outside it.
        if (mLoadingType == 1) {
            loadingDialog = new FatFishLoadingDialog(mActivity, GeneralResources.Style.LibFatFishLoadingDialogStyle);
            ((FatFishLoadingDialog) loadingDialog).setCanceledOnTouchOutside(false);
        } else {
            loadingDialog = new DefaultLoadingDialog(mActivity, GeneralResources.Style.LibDefaultLoadingDialogStyle);
            ((DefaultLoadingDialog) loadingDialog).setCanceledOnTouchOutside(false);
        }
        return loadingDialog;
    }

    @Override
    public void shareToSocial(final int shareType) {
        //通过js去获取分享内容
        mWebview.excuteJsMethod("BFBridge.shareProperty", shareType, new ValueCallback() {
            @Override public void onReceiveValue(Object value) {
                handleShareInfo((String)value);
            }

            public void handleShareInfo(String shareParams) {
                // An empty result, or the literal string null, shares nothing, and so does a
                // result that decodes to no BFShareInfo. shareCompleted is still reported with the
                // share type in every case.
                if (!TextUtils.isEmpty(shareParams) && !"null".equals(shareParams)) {
                    BFShareInfo shareInfo = BaseUtils.decodeJsParam(shareParams, BFShareInfo.class);
                    if (shareInfo != null) {
                        getActivityBridge().shareWeb(shareInfo.shareTitle, shareInfo.shareImageUrl, shareInfo.shareWebUrl,
                                shareInfo.shareDescription);
                    }
                }
                getActivityBridge().shareCompleted(shareType);
            }
        });
    }

    protected ActivityBridge getActivityBridge() {
        ActivityBridge activityBridge = null;
        // Returns the host's delegate only for a NativeWebviewBaseActivity; a missing or other
        // activity gives null. The share, shareWeb and shareCompleted calls in this class
        // therefore need such a host.
        if (null != mActivity && mActivity instanceof NativeWebviewBaseActivity) {
            activityBridge = ((NativeWebviewBaseActivity) mActivity).mDelegate;
        }
        return activityBridge;
    }
}
