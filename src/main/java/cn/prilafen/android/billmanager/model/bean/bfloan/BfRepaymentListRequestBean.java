package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class BfRepaymentListRequestBean implements Serializable {
    public int start;
    public int limit;
}
