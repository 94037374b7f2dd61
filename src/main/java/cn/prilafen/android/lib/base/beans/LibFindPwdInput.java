package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 找回支付密码请求
 */
public class LibFindPwdInput implements Serializable {

    public String phoneNumber;
    public int pwdType;
}
