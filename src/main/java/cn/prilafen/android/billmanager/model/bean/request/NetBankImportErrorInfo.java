package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class NetBankImportErrorInfo implements Serializable {
    public String taskId;
    public int errorType;
    public String taskError;

    public NetBankImportErrorInfo() {
    }

    public NetBankImportErrorInfo(String taskId, int errorType, String taskError) {
        this.taskId = taskId;
        this.errorType = errorType;
        this.taskError = taskError;
    }
}
