package cn.prilafen.android.cash.event;

import cn.prilafen.android.cash.bean.pay.PayWay;

/**
 * A cashier page opens (isOpen) or closes with what it collected. pageConstant: 0 confirm, 1
 * change card, 2 password (psw), 3 instalments, 4 instalment detail, 5 result (loadResult,
 * errorCode), 6 SMS code (smsCode, canLoadpayStatus).
 */
public class PageSwitchEvent extends CashBaseEvent {

    public boolean isOpen;
    public int pageConstant;
    public PayWay payWay;
    public String psw;
    public String smsCode;
    public boolean canLoadpayStatus;
    public int loadResult;
    public int errorCode;

    public PageSwitchEvent(boolean isOpen, int pageConstant) {
        this.isOpen = isOpen;
        this.pageConstant = pageConstant;
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
    }
}
