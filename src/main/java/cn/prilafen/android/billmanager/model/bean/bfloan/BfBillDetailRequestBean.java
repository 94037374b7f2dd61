package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class BfBillDetailRequestBean implements Serializable {
    public int bizType;
    public int oarType;
    public BfBillDetailRequestBean() {
    }
    
    public BfBillDetailRequestBean(int bizType, int oarType) {
        this.bizType = bizType;
        this.oarType = oarType;
    }
}
