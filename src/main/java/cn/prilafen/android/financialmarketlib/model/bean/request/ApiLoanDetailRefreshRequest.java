package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 刷新借款详情
 */
public class ApiLoanDetailRefreshRequest implements Serializable {
    public int productId;
    public boolean isAutoRepay;
    public int loanLimit;
    public boolean isReCalcFee;

    public ApiLoanDetailRefreshRequest(int productId, boolean isAutoRepay, int loanLimit, boolean isReCalcFee) {
        this.productId = productId;
        this.isAutoRepay = isAutoRepay;
        this.loanLimit = loanLimit;
        this.isReCalcFee = isReCalcFee;
    }
}
