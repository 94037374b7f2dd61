package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 开户、提现网页
 */
public class ApiJumpH5Request implements Serializable {
    public String orderNo;
    public int productId;
    public String returnUrl;

    public ApiJumpH5Request(String orderNo, int productId) {
        this.orderNo = orderNo;
        this.productId = productId;
    }
}
