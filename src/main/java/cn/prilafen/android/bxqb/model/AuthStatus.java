package cn.prilafen.android.bxqb.model;

/**
 * Outcome of the account verification checks; only PASS means nothing remains to complete.
 */
public enum AuthStatus {
    PASS, //认证通过
    NO_AUTHOR_IDENTITY, //未认证身份信息
    NO_PAY_PASSWORD, //未设置支付密码
    NO_PHONE_IDENTITY, //未认证手机号
    AUTHOR_IDENTITY_NOT_SUPPORT; //身份认证不支持

}
