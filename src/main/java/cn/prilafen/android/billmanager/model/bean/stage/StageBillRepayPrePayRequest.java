package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;

public class StageBillRepayPrePayRequest implements Serializable {
    public String id;
    public int requestType;
    public Long amount;

    public StageBillRepayPrePayRequest() {
    }

    public StageBillRepayPrePayRequest(String id, int requestType, Long amount) {
        this.id = id;
        this.requestType = requestType;
        this.amount = amount;
    }
}
