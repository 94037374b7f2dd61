package cn.prilafen.android.stages.p2p;

import cn.prilafen.android.cash.component.PayCallBack;

/**
 * 发起 P2P 还款支付的调用方回调，路由存入、支付页取出；后一次支付替换前一次
 */
public class P2PCallbackHolder {

    public static PayCallBack callback;
}
