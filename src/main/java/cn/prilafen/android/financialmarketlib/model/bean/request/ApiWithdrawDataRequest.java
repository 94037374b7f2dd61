package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 提现数据
 */
public class ApiWithdrawDataRequest implements Serializable {
    public String orderNo;

    public ApiWithdrawDataRequest(String orderNo) {
        this.orderNo = orderNo;
    }
}
