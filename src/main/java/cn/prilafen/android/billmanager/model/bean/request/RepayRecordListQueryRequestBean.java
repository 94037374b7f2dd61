package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class RepayRecordListQueryRequestBean implements Serializable {
    public String bankNo;
    public String creditCardNo;
    public int start;
    public int limit;

    public RepayRecordListQueryRequestBean(String bankNo, String creditCardNo, int start, int limit) {
        this.bankNo = bankNo;
        this.creditCardNo = creditCardNo;
        this.start = start;
        this.limit = limit;
    }
}
