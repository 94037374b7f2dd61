package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 校验支付密码请求
 */
public class LibPayPwdCheckInput implements Serializable {

    public int bizCode;
    public int checkType;
    public String password;
}
