package cn.prilafen.cloan.model.beans;

import java.io.Serializable;

/**
 * 一条明细：账单明细里的一笔，或借款进度里的一步
 */
public class BillDetailBean implements Serializable {

    public String title;
    public String amount;
    public String statusMsg;
    public String handleTime;
}
