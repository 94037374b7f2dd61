// Stand-in for the BestPay SDK (not served): BestPay is not here; no payment starts and nothing is
// paid.
package com.bestpay.app;

import android.app.Activity;

public class PaymentTask {

    public PaymentTask(Activity activity) {
    }

    public void pay(String orderInfo, String license) {
    }
}
