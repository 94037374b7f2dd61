package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 核对手机号与验证码
 */
public class VerifyCodeRequest implements Serializable {
    public String phoneNumber;
    public String identifyCode;

    public VerifyCodeRequest(String phoneNumber, String identifyCode) {
        this.phoneNumber = phoneNumber;
        this.identifyCode = identifyCode;
    }
}
