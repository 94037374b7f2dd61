package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;

public class StageBillListRequest implements Serializable {
    public int findType;
    public int start;
    public int limit;
    public String totalBalance;
    public String overDueBalance;
    public int hasOverdueBill;
    
    public StageBillListRequest() {
    }
    
    public StageBillListRequest(int findType, int start, int limit) {
        this.findType = findType;
        this.start = start;
        this.limit = limit;
    }
}
