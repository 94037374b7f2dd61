package cn.prilafen.dnh.model.response;

/**
 * 一条还款记录
 */
public class RepayRecord {
    public String repayTime;
    public String amount;
    public String bankName;
    public String statusDesc;
}
