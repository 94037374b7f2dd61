package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 续期详情
 */
public class ApiRepayExtensionRequest implements Serializable {
    public String orderNo;
    public int productId;
    public String periodNos;

    public ApiRepayExtensionRequest(String orderNo, int productId, String periodNos) {
        this.orderNo = orderNo;
        this.productId = productId;
        this.periodNos = periodNos;
    }
}
