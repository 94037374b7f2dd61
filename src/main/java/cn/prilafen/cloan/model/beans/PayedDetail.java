package cn.prilafen.cloan.model.beans;

/**
 * 一条还款记录
 */
public class PayedDetail {

    public String payTitle;
    public String payAmount;
    public String payTime;
}
