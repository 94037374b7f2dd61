package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 续期确认（及其短信）
 */
public class ConfirmExtensionRequest implements Serializable {
    public int productId;
    public String orderNo;
    public String periodNos;
    public String extendStageAmount;
    public String extendStageRepayAmount;
    public String repayTime;
    public int payType;
    public String verifyCode;
    public String returnUrl;
}
