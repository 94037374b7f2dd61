// Stand-in for the Tencent Bugly crash-report SDK (not served): nothing is reported anywhere.
package com.tencent.bugly.crashreport;

public class BuglyLog {
    public static void e(String tag, String msg) {
    }
}
