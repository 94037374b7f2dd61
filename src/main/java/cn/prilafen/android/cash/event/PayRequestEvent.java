package cn.prilafen.android.cash.event;

/**
 * A request a page asks its screen to send: 1 forgot password, 2 send the SMS code again.
 */
public class PayRequestEvent extends CashBaseEvent {

    public int requestType;

    public PayRequestEvent(int requestType) {
        this.requestType = requestType;
    }
}
