/*
 * Shows a web page given by the "url" and "title" intent extras. It sends a trace event when the
 * page navigates to one of several known card application or service links. The WebViewClient from
 * createWebViewClient checks each URL against the field fragments in a fixed order and sends at
 * most one event. It then lets the base client decide the navigation. onDestroy detaches and tears
 * down the WebView before the base teardown runs.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.prilafen.android.billmanager.common.events.BITraceUtils;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.lib.base.webview.WebViewActivity;

public class BkWebActivity extends WebViewActivity {


    /**
     * Each fragment is matched with String.contains against a navigated URL. A URL that merely
     * embeds the fragment, for example inside a query string, still counts as a hit.
     */
    private final String ecitiCardApplyUrl = "http://creditcard.ecitic.com/h5/shenqing/index.html";
    private final String bankcommApplyUrl = "https://creditcardapp.bankcomm.com/applynew/front/apply/new/index.html";
    private final String pinganUrl = "https://bank-static.pingan.com.cn/ca/index.html";
    private final String spdbUrl = "https://ecentre.spdbccc.com.cn/creditcard/indexActivity.htm";
    private final String cebbankUrl = "https://xyk.cebbank.com/cebmms/apply/ps/card-list.htm";
    private final String cibUrl = "https://ccshop.cib.com.cn:8010/application/cardapp/newfast/ApplyCard/toSelectCard";
    private final String cmbUrl = "https://xyk.cmbchina.com/card/cardList";
    private final String hxbUrl = "https://creditapply.hxb.com.cn/sanfang/cardChoice.html";
    private final String gzcbUrl = "http://i.creditcard.gzcb.com.cn/web/index.html";
    private final String hsbcUrl = "https://creditcards.hsbc.com.cn/portal/30003/landingPage";
    private final String queryUrl = "http://www.huishuaka.com/5/coop/jinduchaxun.html?ichannelid=1301";
    private final String bankServiceUrl = "http://www.huishuaka.com/5/coop/yinhangfuwu.html?ichannelid=1301";
    /**
     * Splits navigation to bankcommApplyUrl into two events: with this parameter it counts as the
     * hot-card event, and without it as the plain bank event.
     */
    private final String cardIdParam = "cardId=2";
    private final String ecitiCardShopUrl = "https://creditcard.ecitic.com/citiccard/cardshop-h5/wap/initCardInfo.do";
    private final String cmbClubUrl = "https://ccclub.cmbchina.com/mca/MPreContract.aspx";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both base fields are set before loadPage runs; a missing extra leaves its field null.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        loadPage();
    }

    @Override
    protected final WebChromeClient createChromeClient() {
        // An empty subclass, so the chrome client behaves exactly as BaseWebChromeClient does.
        return new BaseWebChromeClient() {
        };
    }

    @Override
    protected final WebViewClient createWebViewClient() {
        return new WebViewActivity.BaseWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Branches are tried top to bottom and the first match wins, so at most one event
                // is sent per navigation. A URL containing both bankcommApplyUrl and "cardId=2"
                // fires the hot-card event, and the later bank branch is skipped.
                if (url.contains(cardIdParam) && url.contains(bankcommApplyUrl)) {
                    //交通银行申请Url
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOT_JIAOTONG);
                } else if (url.contains(ecitiCardShopUrl)){
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOT_ZHONGXIN);
                } else if(url.contains(cmbClubUrl)){
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOT_ZHAOSHANG);
                } else if (url.contains(ecitiCardApplyUrl)) {
                    //中信申请Url
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_BANK_ZHONGXIN);
                } else if (url.contains(bankcommApplyUrl) && !url.contains(cardIdParam)) {
                    //非热销卡交行
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_BANK_JIAOTONG);
                } else if (url.contains(pinganUrl)) {
                    //平安
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_BANK_PINGAN);
                } else if (url.contains(spdbUrl)) {
                    //浦发
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_BANK_PUFA);
                } else if (url.contains(cebbankUrl)) {
                    //光大
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_BANK_GUANGDA);
                } else if (url.contains(cibUrl)) {
                    //兴业
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_BANK_XINGYE);
                } else if (url.contains(cmbUrl)) {
                    //招行
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_BANK_ZHAOSHANG);
                } else if (url.contains(hxbUrl)) {
                    //华夏
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_BANK_HUAXIA);
                } else if (url.contains(gzcbUrl)) {
                    //广州
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_BANK_GUANGZHOU);
                } else if (url.contains(hsbcUrl)) {
                    //汇丰
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_BANK_HUIFENG);
                } else if (url.contains(queryUrl)){
                    //进度查询链接
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_SERVICE_QUERY);
                } else if(url.contains(bankServiceUrl)){
                    //服务银行链接
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_SERVICE_BANK);
                }
                // Tracking never changes navigation: the decision is always the base client's,
                // whether or not an event was sent.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Detach and release the WebView before the activity goes away
        if (webView != null) {
            // The WebView is removed from its parent before destroy, so the destroyed view no
            // longer sits in the layout.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            // Loading is stopped and JavaScript is turned off before history and child views are
            // cleared. The page then cannot run scripts or finish loading while the view is being
            // dismantled.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        // The base teardown runs only after the WebView has been destroyed here.
        super.onDestroy();
    }
}
