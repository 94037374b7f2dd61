/*
 * Serializable request for sending an SMS code, with the business type taken from the constants
 * below.
 */
package cn.prilafen.android.cert.model;

import java.io.Serializable;

/**
 * 发送验证码时参数的实体
 */
public class SendSMSCodeInput implements Serializable {
    //手机号(string)
    public String phoneNum;
    //是否强制发送短信
    public int forceLogin;
    //0-应用内登录 1-绑银行卡 2-银行卡登录注册  3-银行卡找回密码验证手机号 4-银行卡找回密码验证银行卡
    public int type;
    //模板业务
    public int templateId;

    /**
     * Values for type; the first five match the 0–4 list in the type comment.
     */
    public static final int SMS_LOGIN = 0;
    public static final int SMS_BANK_CARD = 1;
    public static final int SMS_REGISTER = 2;
    public static final int SMS_FORGET_PWD_VERIFY_PHONE = 3;
    public static final int SMS_FORGET_PWD_VERIFY_CARD = 4;
    /**
     * This value, 10, is not in the list given in the type comment.
     */
    public static final int SMS_FORGET_PWD_VERIFY_EMAIL = 10;
}
