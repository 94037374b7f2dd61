package cn.prilafen.android.lib.base.report;

import cn.prilafen.android.general.crash.CrashReporter;
import cn.prilafen.android.lib.base.crash.CrashListener;

/**
 * 异常上报（交给崩溃上报）
 */
public class ExceptionReporter {

    private static final CrashListener sCrashListener = new CrashReporter();

    public static void report(String message) {
        sCrashListener.reportException(new Exception(message));
    }
}
