package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 找回（设置）登录密码
 */
public class SetPwdRequest implements Serializable {
    public String password;
    public String confirmedPassword;

    public SetPwdRequest(String password, String confirmedPassword) {
        this.password = password;
        this.confirmedPassword = confirmedPassword;
    }
}
