package cn.prilafen.android.cardloan.model.bean;

/**
 * 贷款附带的保险订单
 */
public class OrderBaseInfo {

    public String orderId;
    public String orderStatusDesc;
}
