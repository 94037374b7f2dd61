// Stand-in for the Huawei HMS SDK (not served): no HMS here; nobody is signed in and nothing is paid.
package com.huawei.android.hms.agent;

import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;

public final class HMSAgent {
    /** HMS is not available on this device. */
    private static final int RESULT_HMS_UNAVAILABLE = -1;

    public static final class Hwid {
        /** HMS is not here: nobody signs in. */
        public static void signIn(boolean forceLogin, SignInHandler handler) {
            if (handler != null) {
                handler.onResult(RESULT_HMS_UNAVAILABLE, null);
            }
        }

        public static void signOut(SignOutHandler handler) {
            if (handler != null) {
                handler.onResult(RESULT_HMS_UNAVAILABLE, null);
            }
        }
    }

    public static final class Pay {
        /** HMS is not here: the payment fails at once, unpaid. */
        public static void pay(PayReq request, PayHandler handler) {
            if (handler != null) {
                handler.onResult(RESULT_HMS_UNAVAILABLE, null);
            }
        }
    }
}
