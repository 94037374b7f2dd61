package cn.prilafen.android.billmanager.model.bean.netbankimport;

import java.io.Serializable;

public class NetBankImportGetLoginTypeRequest implements Serializable {
    public int loginType;
    public String bankId;

    public NetBankImportGetLoginTypeRequest() {
    }

    public NetBankImportGetLoginTypeRequest(int loginType, String bankId) {
        this.loginType = loginType;
        this.bankId = bankId;
    }
}
