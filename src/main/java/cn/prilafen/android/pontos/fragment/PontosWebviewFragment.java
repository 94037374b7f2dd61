package cn.prilafen.android.pontos.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.prilafen.android.lib.base.fragment.CommonnBaseFragment;
import cn.prilafen.android.lib.base.url.UrlRewriter;
import cn.prilafen.android.pontos.PontosFragmentActivity;
import cn.prilafen.android.pontos.R;
import cn.prilafen.android.pontos.support.PontosScrollHelper;

/**
 * CMS tab 中的网页子页面：加载参数 h5_url
 */
public class PontosWebviewFragment extends CommonnBaseFragment {

    private final PontosScrollHelper scrollHelper = new PontosScrollHelper();
    private WebView webView;
    private String url;

    @Override
    protected int getContentLayout() {
        return R.layout.pontos_fragment_webview;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("h5_url");
            scrollHelper.readOffset(args);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        webView = (WebView) mRootLayout.findViewById(R.id.pontos_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (getActivity() instanceof PontosFragmentActivity) {
            scrollHelper.attachTouchListener(webView, (PontosFragmentActivity) getActivity());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(UrlRewriter.getInstance().rewrite(url));
        }
    }

    @Override
    public void pullRefresh() {
        super.pullRefresh();
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void scrollTtop() {
        super.scrollTtop();
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
