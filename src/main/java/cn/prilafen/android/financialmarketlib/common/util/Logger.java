package cn.prilafen.android.financialmarketlib.common.util;

import android.util.Log;

import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;

/**
 * 贷超日志，FinancialMarketConfig.logEnabled 为 false 时不打印
 */
public class Logger {

    public static void debug(String tag, String msg) {
        if (FinancialMarketConfig.logEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (FinancialMarketConfig.logEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        if (FinancialMarketConfig.logEnabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
