package cn.prilafen.dnh.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 召唤到的额度与最低借款额，首页或额度结果页写入，借款申请页读出；init 后存到本地
 */
public class SummonInfoStore {

    private static SharedPreferences prefs;
    private static String quotaBody = "0";
    private static String minAccount = "0";

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("dnh_summon", Context.MODE_PRIVATE);
        quotaBody = prefs.getString("quota_body", quotaBody);
        minAccount = prefs.getString("min_account", minAccount);
    }

    public static void saveQuotaBody(String value) {
        quotaBody = value == null ? "0" : value;
        if (prefs != null) {
            prefs.edit().putString("quota_body", quotaBody).apply();
        }
    }

    public static void saveMinAccount(String value) {
        minAccount = value == null ? "0" : value;
        if (prefs != null) {
            prefs.edit().putString("min_account", minAccount).apply();
        }
    }

    public static String getAvailableAmount() {
        return quotaBody;
    }

    public static String getMinAmount() {
        return minAccount;
    }
}
