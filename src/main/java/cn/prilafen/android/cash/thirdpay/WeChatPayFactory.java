package cn.prilafen.android.cash.thirdpay;

import android.content.Context;

/**
 * Makes the WeChat payment (a WeChatPayImpl) of the app id the server gave.
 */
public class WeChatPayFactory {

    public ThirdPay create(Context context, String appId) {
        return new WeChatPayImpl(context, appId);
    }
}
