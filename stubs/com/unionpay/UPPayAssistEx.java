// Stand-in for the UnionPay SDK (not served): the UnionPay plugin is never installed here, so no
// payment starts.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
