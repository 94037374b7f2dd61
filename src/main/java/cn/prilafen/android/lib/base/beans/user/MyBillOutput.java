package cn.prilafen.android.lib.base.beans.user;

import java.io.Serializable;

/**
 * 我的账单汇总
 */
public class MyBillOutput implements Serializable {

    public int errorCode;
}
