package cn.prilafen.android.cert.model;

/**
 * 消金账户状态
 */
public class AccountStatusInfo {
    public int status;
}
