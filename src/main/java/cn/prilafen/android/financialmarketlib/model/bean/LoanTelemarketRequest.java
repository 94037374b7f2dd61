package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 推广产品
 */
public class LoanTelemarketRequest implements Serializable {
    public String availableLine;
    public int productId;

    public LoanTelemarketRequest(String availableLine, int productId) {
        this.availableLine = availableLine;
        this.productId = productId;
    }
}
