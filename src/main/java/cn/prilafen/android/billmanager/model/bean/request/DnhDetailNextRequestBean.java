package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class DnhDetailNextRequestBean implements Serializable {
    public int bizType;
    public String loanId;
    public int needBalance;

    public DnhDetailNextRequestBean(int bizType, String loanId, int needBalance) {
        this.bizType = bizType;
        this.loanId = loanId;
        this.needBalance = needBalance;
    }
}
