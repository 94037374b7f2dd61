package cn.prilafen.android.lib.base.net;

/**
 * Payment-method endpoints of the vcc service that the base library calls (pay password screen).
 * Paths follow the constants' names.
 */
public class VccApi extends RequestConfig {

    private static final String BASE_URL = "https://api.shop.example/vcc/";

    public static final VccApi QUICK_PAYMENT_QUERY = new VccApi("app/payment/queryQuickPayments");
    public static final VccApi DEFAULT_PAY_METHOD = new VccApi("app/payment/setDefaultPayment");

    protected VccApi(String relativePath) {
        mRelativePath = relativePath;
        mUrl = BASE_URL + relativePath;
        mIsPost = true;
    }
}
