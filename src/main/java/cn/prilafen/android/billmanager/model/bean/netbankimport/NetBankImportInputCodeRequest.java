package cn.prilafen.android.billmanager.model.bean.netbankimport;

import java.io.Serializable;

public class NetBankImportInputCodeRequest implements Serializable {
    public String taskId;
    public String inputCode;

    public NetBankImportInputCodeRequest() {
    }

    public NetBankImportInputCodeRequest(String taskId, String inputCode) {
        this.taskId = taskId;
        this.inputCode = inputCode;
    }
}
