/*
 * Forwards crash-listener callbacks to the Bugly crash SDK. Plain messages are wrapped in a
 * Throwable prefixed with the current user id, caught exceptions are posted as they are, and log
 * lines are written at error level.
 */
package cn.prilafen.android.general.crash;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.crash.CrashListener;
import cn.prilafen.android.lib.base.login.LoginFacade;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

public class CrashReporter implements CrashListener {
    @Override
    public void reportMessage(String msg) {
        // Null or empty messages are dropped. Otherwise user id "42" and message "boom" become a
        // Throwable with message "42;boom".
        if (!TextUtils.isEmpty(msg)) {
            CrashReport.postCatchedException(new Throwable(LoginFacade.getUserId() + ";" + msg));
        }
    }

    @Override
    public void reportException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    @Override
    public void log(String tag, String msg) {
        BuglyLog.e(tag, msg);
    }
}
