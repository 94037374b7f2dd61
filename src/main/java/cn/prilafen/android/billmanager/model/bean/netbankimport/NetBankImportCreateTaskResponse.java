package cn.prilafen.android.billmanager.model.bean.netbankimport;

import java.io.Serializable;

public class NetBankImportCreateTaskResponse implements Serializable {
    public String taskId;
}
