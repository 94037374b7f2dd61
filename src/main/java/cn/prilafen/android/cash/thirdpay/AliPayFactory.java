package cn.prilafen.android.cash.thirdpay;

import android.content.Context;

/**
 * Makes the Alipay SDK payment (an AliPayImpl).
 */
public class AliPayFactory {

    public ThirdPay create(Context context, String appId) {
        return new AliPayImpl(context);
    }
}
