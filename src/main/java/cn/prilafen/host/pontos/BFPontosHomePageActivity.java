package cn.prilafen.host.pontos;

import cn.prilafen.android.pontos.PontosFragmentActivity;

/**
 * 底部 tab 中的 CMS 页面（页面 id 与是否用缓存由 MainActivity 传入）
 */
public class BFPontosHomePageActivity extends PontosFragmentActivity {
}
