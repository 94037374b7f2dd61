package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 借款费用试算
 */
public class ApiCostCountRequest implements Serializable {
    public int productId;
    public int amount;
    public int term;
    public int termUnit;

    public ApiCostCountRequest() {
    }

    public ApiCostCountRequest(int productId, int amount, int term, int termUnit) {
        this.productId = productId;
        this.amount = amount;
        this.term = term;
        this.termUnit = termUnit;
    }
}
