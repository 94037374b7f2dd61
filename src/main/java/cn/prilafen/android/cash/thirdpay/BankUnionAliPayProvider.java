package cn.prilafen.android.cash.thirdpay;

import android.content.Context;

/**
 * Makes the UnionPay payment (a BankUnionAliPayImpl).
 */
public class BankUnionAliPayProvider {

    public ThirdPay create(Context context, String appId) {
        return new BankUnionAliPayImpl(context);
    }
}
