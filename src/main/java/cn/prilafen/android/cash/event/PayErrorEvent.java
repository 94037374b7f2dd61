package cn.prilafen.android.cash.event;

/**
 * A payment error to show on a page: 1 the failure, 2 the password page.
 */
public class PayErrorEvent extends CashBaseEvent {

    public int pageCode;
    public String errorMessage;

    public PayErrorEvent(int pageCode, String errorMessage) {
        this.pageCode = pageCode;
        this.errorMessage = errorMessage;
    }
}
