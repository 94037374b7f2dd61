// Stand-in for the Tencent Bugly crash-report SDK (not served): nothing is reported anywhere.
package com.tencent.bugly.crashreport;

public class CrashReport {
    public static void postCatchedException(Throwable thr) {
    }
}
