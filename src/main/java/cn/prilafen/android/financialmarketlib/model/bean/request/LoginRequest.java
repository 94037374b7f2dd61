package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 密码登录
 */
public class LoginRequest implements Serializable {
    public String phoneNumber;
    public String password;
}
