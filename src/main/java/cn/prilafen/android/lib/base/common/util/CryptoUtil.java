package cn.prilafen.android.lib.base.common.util;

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
     * 敏感字段（密码、卡号）加密后再上送。加密所用的密钥不在本工程中（没有可用的密钥），
     * 所以这里不产生密文，返回空串，与安全键盘的 AesEncryptor 相同。
     */
    public static String encrypt(String plain) {
        return "";
    }

    /**
     * 签名：参数按键名升序拼成 key=value&...，末尾接签名密钥，取 MD5。
     * 服务端的签名算法不在本工程中，调用方只给出参数表与密钥，这是由此能得出的最简形式。
     */
    public static String sign(Map<String, String> params, String signKey) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append(signKey == null ? "" : signKey);
        return md5(sb.toString());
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
