package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 认证项的网页地址
 */
public class ApiCerUrlRequest implements Serializable {
    public int loanLimit;
    public int productId;
    public String callbackUrl;
    public String returnUrl;

    public ApiCerUrlRequest(int loanLimit, int productId, String callbackUrl, String returnUrl) {
        this.loanLimit = loanLimit;
        this.productId = productId;
        this.callbackUrl = callbackUrl;
        this.returnUrl = returnUrl;
    }
}
