package cn.prilafen.android.cert.model;

/**
 * 登录调用时参数的实体
 */
public class LoginInput {
    //手机号(string)
    public String phoneNum;
    //登录的方式
    public int type;
    //短信验证码
    public String smsCode;
}
