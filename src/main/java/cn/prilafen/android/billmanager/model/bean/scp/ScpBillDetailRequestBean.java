package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpBillDetailRequestBean implements Serializable {
    public String billDate;
    public int pageNum;
    public int pageSize;
    
    public ScpBillDetailRequestBean() {
    }
    
    public ScpBillDetailRequestBean(String billDate, int pageNum, int pageSize) {
        this.billDate = billDate;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
