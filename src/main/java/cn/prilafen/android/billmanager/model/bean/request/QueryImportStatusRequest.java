package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class QueryImportStatusRequest implements Serializable {
    public int importStatus;

    public QueryImportStatusRequest() {
    }

    public QueryImportStatusRequest(int importStatus) {
        this.importStatus = importStatus;
    }
}
