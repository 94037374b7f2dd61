package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 找回支付密码返回
 */
public class LibFindPwdOutput implements Serializable {

    public int style;
}
