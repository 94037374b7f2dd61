/*
 * Signs a JSON parameter string: the string is parsed into a map, the timestamp is put under
 * "timestamp", replacing any such key from params, and CryptoUtil.sign produces the result with
 * Constants.SIGN_KEY.
 */
package cn.prilafen.android.hybrid.utils;

import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;

import java.util.HashMap;

public class SignUtils {
    private static final String TAG = SignUtils.class.getSimpleName();

    public static String getSign(String timestamp, String params) {
        Logger.info(TAG, "入参：" + params);
        HashMap<String, String> hashMap = JsonUtils.jsonToMap(params);
        hashMap.put("timestamp", timestamp);
        return CryptoUtil.sign(hashMap, Constants.SIGN_KEY);
    }
}
