package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 还款详情（prepay 为结清全部）
 */
public class ApiRepayDetailRequest implements Serializable {
    public String orderNo;
    public int productId;
    public boolean prepay;

    public ApiRepayDetailRequest(String orderNo, int productId, boolean prepay) {
        this.orderNo = orderNo;
        this.productId = productId;
        this.prepay = prepay;
    }
}
