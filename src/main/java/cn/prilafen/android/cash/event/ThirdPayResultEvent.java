package cn.prilafen.android.cash.event;

/**
 * What a third-party pay SDK answered: payType (2 Alipay, 3 WeChat, ...) and payStatus (1 paid,
 * 2 failed, 4 not started, 5 cancelled).
 */
public class ThirdPayResultEvent extends CashBaseEvent {

    public int payType;
    public int payStatus;

    public ThirdPayResultEvent(int payType, int payStatus) {
        this.payType = payType;
        this.payStatus = payStatus;
    }
}
