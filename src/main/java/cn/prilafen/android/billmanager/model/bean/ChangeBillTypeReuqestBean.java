package cn.prilafen.android.billmanager.model.bean;

import java.io.Serializable;

/**
 * 账单编辑界面，修改状态参数
 */
public class ChangeBillTypeReuqestBean implements Serializable {
    public long billId;
    public int repaymentFlag;//0未还款 1已还部分款 2已还清
    /**
     * Amount sent as a string, alongside repaymentFlag.
     */
    public String paidAmount;

    public ChangeBillTypeReuqestBean(BillInfo bill, String paidAmount, int repaymentFlag) {
        this.billId = bill.billId;
        this.paidAmount = paidAmount;
        this.repaymentFlag = repaymentFlag;
    }
}
