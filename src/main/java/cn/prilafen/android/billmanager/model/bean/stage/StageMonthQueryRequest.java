package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;

public class StageMonthQueryRequest implements Serializable {
    public String flagNo;

    public StageMonthQueryRequest() {
    }

    public StageMonthQueryRequest(String flagNo) {
        this.flagNo = flagNo;
    }
}
