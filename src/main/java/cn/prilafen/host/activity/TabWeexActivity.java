package cn.prilafen.host.activity;

import cn.prilafen.android.weex.activity.WeexBaseActivity;

/**
 * 底部 tab 中的 Weex 页面（WEEX_PAGE_URL 由 MainActivity 传入）
 */
public class TabWeexActivity extends WeexBaseActivity {
}
