package cn.prilafen.android.billmanager.model.bean.netbankimport;

import java.io.Serializable;

public class NetBankImportGetTaskStatusRequest implements Serializable {
    public String taskId;

    public NetBankImportGetTaskStatusRequest() {
    }

    public NetBankImportGetTaskStatusRequest(String taskId) {
        this.taskId = taskId;
    }
}
