package cn.prilafen.android.cash.event;

/**
 * A page the caller is asked to open through PayCallBack.jumpOtherPage: a page code (Integer) or
 * a route URL (String).
 */
public class PayJumpPageEvent extends CashBaseEvent {

    public Object pageCode;

    public PayJumpPageEvent(Object pageCode) {
        this.pageCode = pageCode;
    }
}
