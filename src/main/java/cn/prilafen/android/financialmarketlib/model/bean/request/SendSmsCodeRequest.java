package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 发送短信验证码
 */
public class SendSmsCodeRequest implements Serializable {
    public String phoneNumber;

    public SendSmsCodeRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
