package cn.prilafen.android.cash.bean;

/**
 * Reply of QUOTA_USER_INFO: retCode "1001" no black-gold membership, "1002" not certified.
 */
public class CashUserInfoOutput {
    public String retCode;
}
