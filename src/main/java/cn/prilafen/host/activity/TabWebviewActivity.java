package cn.prilafen.host.activity;

import cn.prilafen.android.lib.base.webview.BFWebviewActivity;

/**
 * 底部 tab 中的 H5 页面（h5_url、hideNavigation、statusBarStyle 由 MainActivity 传入）
 */
public class TabWebviewActivity extends BFWebviewActivity {
}
