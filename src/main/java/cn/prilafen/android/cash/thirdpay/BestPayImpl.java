package cn.prilafen.android.cash.thirdpay;

import android.app.Activity;
import android.content.Context;

import com.bestpay.app.PaymentTask;

/**
 * BestPay through its SDK; its answer comes back to the screen's onActivityResult (request code
 * 1000).
 */
public class BestPayImpl implements ThirdPay {

    private final Context context;

    public BestPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void pay(String orderInfo) {
        if (context instanceof Activity) {
            new PaymentTask((Activity) context).pay(orderInfo, null);
        }
    }
}
