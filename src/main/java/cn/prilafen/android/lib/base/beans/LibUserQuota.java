package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 用户额度
 */
public class LibUserQuota implements Serializable {

    public String totalAmount;
}
