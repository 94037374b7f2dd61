package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 还款确认（及其短信）
 */
public class ApiRepayConfirmRequest implements Serializable {
    public int productId;
    public String orderNo;
    public String periodNos;
    public boolean repayAll;
    public String amount;
    public int payType;
    public String verifyCode;
    public String returnUrl;
}
