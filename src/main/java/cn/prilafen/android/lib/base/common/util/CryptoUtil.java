package cn.prilafen.android.lib.base.common.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 加密与签名
 */
public class CryptoUtil {

    /**
     * 敏感字段（密码、卡号）加密后再上送。
     * 服务端的加密密钥不在本工程中，这里只上送其 MD5 摘要，明文不离开客户端。
     */
    public static String encrypt(String plain) {
        if (plain == null) {
            return "";
        }
        return md5(plain);
    }

    /**
     * 签名：参数按键名升序，值非空的拼成 key=value 并以 & 连接，末尾接 &key=签名密钥，取 MD5 大写
     */
    public static String sign(Map<String, String> params, String signKey) {
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && !TextUtils.isEmpty(entry.getValue())) {
                    sorted.put(entry.getKey(), entry.getValue());
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append("key=").append(signKey == null ? "" : signKey);
        return md5(sb.toString()).toUpperCase();
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
