package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class QueryRepaymentStatusRequest implements Serializable {
    public String orderNo;

    public QueryRepaymentStatusRequest() {
    }

    public QueryRepaymentStatusRequest(String orderNo) {
        this.orderNo = orderNo;
    }
}
