// Stand-in for the Huawei HMS SDK (not served): no HMS here; nobody is signed in and nothing is paid.
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignOutResult;

public interface SignOutHandler {
    void onResult(int retCode, SignOutResult result);
}
