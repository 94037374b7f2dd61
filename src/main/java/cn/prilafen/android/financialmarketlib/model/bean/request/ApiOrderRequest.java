package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 订单（推荐产品时 type 为位置）
 */
public class ApiOrderRequest implements Serializable {
    public int productId;
    public String orderNo;
    public int type;

    public ApiOrderRequest(int type) {
        this.type = type;
    }

    public ApiOrderRequest(int productId, String orderNo) {
        this.productId = productId;
        this.orderNo = orderNo;
    }

    public ApiOrderRequest(int productId, String orderNo, int type) {
        this.productId = productId;
        this.orderNo = orderNo;
        this.type = type;
    }
}
