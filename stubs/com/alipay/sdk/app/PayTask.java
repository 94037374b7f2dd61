// Stand-in for the Alipay SDK's PayTask (not served): Alipay is not here, every payment answers
// "6001" (not paid, left by the user). Only a test's own call to setAnswer can make it answer
// otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String answer = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /** For tests only: the resultStatus the next payments answer ("9000" paid). */
    public static void setAnswer(String resultStatus) {
        answer = resultStatus;
    }
}
