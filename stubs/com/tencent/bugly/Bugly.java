// Stand-in for the Tencent Bugly crash-report SDK (not served): nothing is reported anywhere.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void setUserId(Context context, String userId) {
    }
}
