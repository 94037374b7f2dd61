package cn.prilafen.android.cert.model;

/**
 * 新的图片验证码（Base64）
 */
public class QueryPhonePicCodeOutput {
    public String image;
}
