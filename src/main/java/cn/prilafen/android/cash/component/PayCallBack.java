package cn.prilafen.android.cash.component;

/**
 * The caller's side of a cashier session: the payment's result, and the pages the cashier asks the
 * caller to open (a page code such as 4, or a route URL).
 */
public interface PayCallBack {

    void payResult(PayResult payResult);

    void jumpOtherPage(Object pageCode);
}
