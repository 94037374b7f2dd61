package cn.prilafen.android.billmanager.model.bean;

public class QueryBillDetailListRequestBean {

    /**
     * cardNumber : 卡号
     * bankNo : 银行编号
     * start : 每页开始页
     * limit : 每页截止页
     */

    public String cardNumber;
    public String bankNo;
    /**
     * Paging defaults are start 0 and 12 items per request unless the caller overrides them.
     */
    public int start=0;
    public int limit=12;
}
