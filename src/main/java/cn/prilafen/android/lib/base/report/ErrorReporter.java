package cn.prilafen.android.lib.base.report;

import cn.prilafen.android.general.crash.CrashReporter;
import cn.prilafen.android.lib.base.crash.CrashListener;

/**
 * 错误信息上报（交给崩溃上报）
 */
public class ErrorReporter {

    private static final ErrorReporter sInstance = new ErrorReporter();

    private static final CrashListener sCrashListener = new CrashReporter();

    public static ErrorReporter getInstance() {
        return sInstance;
    }

    public static void report(String message) {
        sCrashListener.reportMessage(message);
    }
}
