package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class BfRepaymentListRequestBean implements Serializable {
    public int bizType;
    public int oarType;
    public int start;
    public int limit;
}
