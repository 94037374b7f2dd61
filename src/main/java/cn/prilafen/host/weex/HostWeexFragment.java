package cn.prilafen.host.weex;

import android.os.Bundle;

import cn.prilafen.android.pontos.fragment.PontosWeexFragment;

/**
 * 首页顶部 tab 中的 Weex 页面（_wx_tpl 模板地址）
 */
public class HostWeexFragment extends PontosWeexFragment {

    public static HostWeexFragment newInstance(String templateUrl) {
        HostWeexFragment fragment = new HostWeexFragment();
        Bundle args = new Bundle();
        args.putString("WEEX_URL", templateUrl);
        fragment.setArguments(args);
        return fragment;
    }
}
