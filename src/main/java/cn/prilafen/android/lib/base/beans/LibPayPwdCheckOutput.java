package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 校验支付密码返回
 */
public class LibPayPwdCheckOutput implements Serializable {

    public int nextAction;
}
