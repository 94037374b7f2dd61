package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 申请产品结果
 */
public class SubmitLoanResponse implements Serializable {
    public String redirectUrl;
}
