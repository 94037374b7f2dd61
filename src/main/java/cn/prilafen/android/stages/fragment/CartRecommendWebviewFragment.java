package cn.prilafen.android.stages.fragment;

import cn.prilafen.android.lib.base.webview.BaseNewWebviewFragment;

/**
 * 购物车底部的“为你推荐”网页（参数 h5_url）
 */
public class CartRecommendWebviewFragment extends BaseNewWebviewFragment {
}
