package cn.prilafen.android.billmanager.model.bean.netbankimport;

import java.io.Serializable;

public class NetBankImportRefreshVerifyCodeRequest implements Serializable {
    public String taskId;
    public String codeType;

    public NetBankImportRefreshVerifyCodeRequest() {
    }

    public NetBankImportRefreshVerifyCodeRequest(String taskId, String codeType) {
        this.taskId = taskId;
        this.codeType = codeType;
    }
}
