package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class AlipayBillMainInfo implements Serializable {
    public long alipayId;
    public String name;

    public AlipayBillMainInfo() {
    }

    public AlipayBillMainInfo(long alipayId) {
        this.alipayId = alipayId;
    }
}
