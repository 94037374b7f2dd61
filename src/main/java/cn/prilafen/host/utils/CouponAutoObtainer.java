/*
 * Claims coupons automatically for a logged-in user when the global config shows that a coupon has
 * never been claimed or that its claim has expired. shouldAutoObtain reads the autoObtainCoupon
 * list from the cached config and checks each entry's name against an expiry time stored in
 * UpgradePrefs. On success, the server's name-to-time map is parsed and saved as the new expiry
 * times, and these gate the next check.
 */
package cn.prilafen.host.utils;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.beans.GlobalConfigItem;
import cn.prilafen.android.lib.base.beans.GlobalConfigOutput;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.RequestCallback;
import cn.prilafen.android.lib.base.net.RequestClient;
import cn.prilafen.android.lib.base.net.error.RequestError;
import cn.prilafen.android.lib.base.prefs.UpgradePrefs;
import cn.prilafen.host.config.ApiRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CouponAutoObtainer {
    // 自动领取代金券
    public static void obtainCoupons() {
        // The config check runs before the login check; the request sends an empty body object.
        if (shouldAutoObtain() && LoginFacade.isLogin()) {
            RequestClient.request(ApiRequest.autoObtainCoupon, new Object(), new RequestCallback<HashMap<String, String>>() {
                @Override
                public void onSuccess(HashMap<String, String> result, boolean cache) {
                    cacheConfigMap(result, cache);
                }

                @Override
                public void onError(RequestError error) {

                }

                public void cacheConfigMap(HashMap<String, String> result, boolean cache) {
                    if (result == null || result.isEmpty()) {
                        return;
                    }
                    // 缓存到本地
                    Set<String> keys = result.keySet();
                    for (String key : keys) {
                        if (!TextUtils.isEmpty(key)) {
                            String content = result.get(key);
                            // Each non-empty key is stored with its time string parsed by
                            // Formatter2, replacing any earlier expiry for that name.
                            UpgradePrefs.saveExpireTime(key, Formatter2.parseTime(content));
                        }
                    }
                }
            });
        }
    }

    // 配置中有autoObtainCoupon列表且其中有未领取或已过期的项时返回true
    private static boolean shouldAutoObtain() {
        GlobalConfigOutput config = UpgradePrefs.getGlobalConfig();
        if (config != null && config.configList != null) {
            //获得配置列表
            Object value = null;
            for (GlobalConfigItem c : config.configList) {
                // Only the first item with the key autoObtainCoupon is used; any later duplicates
                // are ignored.
                if (c != null && c.configurationKey.equals("autoObtainCoupon")) {
                    value = c.configurationValue;
                    break;
                }
            }

            if(value == null){
                return false;
            }
            // The value must be a List whose entries are Maps; anything else turns auto-claiming
            // off.
            if(!(value instanceof List)){
                return false;
            }

            for (Map map : (List<Map>) value){
                if(map == null){
                    continue;
                }
                // Example: an entry whose name has no stored time (0 or less), or whose time is
                // already in the past, returns true at once; the method returns false only if
                // every entry is null or still unexpired.
                long time = UpgradePrefs.getExpireTime(String.valueOf(map.get("name")));
                if(time <= 0 || System.currentTimeMillis() > time){
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
