package cn.prilafen.android.cash.bean.third;

/**
 * Reply of THIRD_PAY_ORDER for a pay way opened by URL.
 */
public class AliPayUrlOrderOutput {
    public String requestUrl;
}
