package cn.prilafen.android.cert.model;

/**
 * 芝麻信用授权页
 */
public class SesameOutput {
    public String zhimaURL;
}
