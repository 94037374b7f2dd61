package cn.prilafen.android.billmanager.model.bean.netbankimport;

import java.io.Serializable;

public class NetBankRefreshBillRequest implements Serializable {
    public long bankId;

    public NetBankRefreshBillRequest() {
    }

    public NetBankRefreshBillRequest(long bankId) {
        this.bankId = bankId;
    }
}
