package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 选已有的卡（及其短信）
 */
public class ApiBindOldBankCardRequest implements Serializable {
    public int productId;
    public String orderNo;
    public String cardNo;
    public String bank;
    public int cardType;
    public boolean isSimplifiedLoan;
    public java.util.Map<Object, Object> extraInfo;
    public String verifyCode;
    public String callbackUrl;
}
