package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;

public class StageOrderDetailRequest implements Serializable {
    public String loanId;
    public String orderId;
    
    public StageOrderDetailRequest() {
    }
    
    public StageOrderDetailRequest(String loanId, String orderId) {
        this.loanId = loanId;
        this.orderId = orderId;
    }
}
