package cn.prilafen.android.billmanager.model.bean.netbankimport;

import java.io.Serializable;

public class NetBankImportCreateTaskRequest implements Serializable {
    public cn.prilafen.android.billmanager.model.importer.task.ImportParams params;

    public NetBankImportCreateTaskRequest() {
    }

    public NetBankImportCreateTaskRequest(cn.prilafen.android.billmanager.model.importer.task.ImportParams params) {
        this.params = params;
    }
}
