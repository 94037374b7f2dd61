package cn.prilafen.android.cash.bean.pay;

import java.util.List;

/**
 * Reply of PAY_LAYOUT: the order, the cashier's title and type (1 half screen, other values full
 * screen), the add-card row to show and the pay ways by group.
 */
public class PayLayoutOutput {

    public String cashierTitle;
    public int cashierType;
    public int addCardClass;
    public OrderInfo orderInfo;
    public List<PayTopWay> payWayList;

    public static class OrderInfo {
        public String amount;
        public String orderDesc;
        /** seconds left to pay */
        public String remainSecond;
        /** 1 when the price is shown by instalment */
        public int installmentPriceFlag;
    }
}
