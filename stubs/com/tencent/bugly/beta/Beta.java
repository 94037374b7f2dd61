// Stand-in for the Tencent Bugly crash-report SDK (not served): nothing is reported anywhere.
package com.tencent.bugly.beta;

import android.content.Context;

public class Beta {
    public static void init(Context context, boolean isDebug) {
    }
}
