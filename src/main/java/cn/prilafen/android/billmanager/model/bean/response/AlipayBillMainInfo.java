package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

import cn.prilafen.android.billmanager.model.bean.BillInfo;

public class AlipayBillMainInfo implements Serializable {
    public long alipayId;
    public String monthIncome;
    public String monthOutcome;
    public String balance;
    /**
     * 该支付宝账户的账单
     */
    public BillInfo sourceBill;
    public String name;

    public AlipayBillMainInfo() {
    }

    public AlipayBillMainInfo(long alipayId) {
        this.alipayId = alipayId;
    }
}
