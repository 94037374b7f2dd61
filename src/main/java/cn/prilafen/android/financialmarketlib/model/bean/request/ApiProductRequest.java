package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 按产品取信息
 */
public class ApiProductRequest implements Serializable {
    public int productId;
    public int loanLimit;

    public ApiProductRequest(int productId) {
        this.productId = productId;
    }

    public ApiProductRequest(int productId, int loanLimit) {
        this.productId = productId;
        this.loanLimit = loanLimit;
    }
}
