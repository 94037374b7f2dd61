package cn.prilafen.android.lib.base.common.utils;

import cn.prilafen.android.lib.base.common.util.CryptoUtil;

public class EncryptUtil {

    public static String encrypt(String plain) {
        return CryptoUtil.encrypt(plain);
    }
}
