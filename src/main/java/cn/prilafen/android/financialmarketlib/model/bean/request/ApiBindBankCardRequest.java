package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 绑新卡（及其短信）
 */
public class ApiBindBankCardRequest implements Serializable {
    public int productId;
    public String orderNo;
    public String cardNo;
    public String bank;
    public String name;
    public String idCardNo;
    public String phoneNo;
    public String bankAddress;
    public int cardType;
    public boolean isSimplifiedLoan;
    public String verifyCode;
    public String callbackUrl;
}
