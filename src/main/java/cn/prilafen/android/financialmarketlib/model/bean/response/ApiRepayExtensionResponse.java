package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 续期账单
 */
public class ApiRepayExtensionResponse implements Serializable {
    public String extendStageAmount;
    public String extendStageRepayAmount;
    public String repayTime;
    public String renewalFee;
    public String serviceFee;
    public String repaymentPrincipal;
    public String repaymentInterest;
    public int payType;
    public int canRepayChangeCard;
    public ApiRepayDetailResponse.RepayCard repayCard;
}
