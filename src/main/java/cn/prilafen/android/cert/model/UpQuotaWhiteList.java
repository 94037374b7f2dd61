package cn.prilafen.android.cert.model;

/**
 * 提额白名单
 */
public class UpQuotaWhiteList {
    public boolean isWhiteList;
}
