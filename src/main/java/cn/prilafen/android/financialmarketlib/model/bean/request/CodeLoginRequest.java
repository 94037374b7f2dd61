package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 验证码登录
 */
public class CodeLoginRequest implements Serializable {
    public String phoneNumber;
    public String identifyCode;

    public CodeLoginRequest(String phoneNumber, String identifyCode) {
        this.phoneNumber = phoneNumber;
        this.identifyCode = identifyCode;
    }
}
