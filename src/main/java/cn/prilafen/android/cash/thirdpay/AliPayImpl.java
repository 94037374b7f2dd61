package cn.prilafen.android.cash.thirdpay;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import cn.prilafen.android.cash.event.ThirdPayResultEvent;

/**
 * Alipay through its SDK (PayTask, run off the main thread). Its resultStatus comes back as a
 * ThirdPayResultEvent of pay type 2: "9000" paid, "6001" cancelled, "4000" failed, others unknown
 * (the pay page shows again).
 */
public class AliPayImpl implements ThirdPay {

    private final Context context;

    public AliPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void pay(final String orderInfo) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                String status = result == null ? null : result.get("resultStatus");
                int payStatus;
                if ("9000".equals(status)) {
                    payStatus = 1;
                } else if ("6001".equals(status)) {
                    payStatus = 5;
                } else if ("4000".equals(status)) {
                    payStatus = 2;
                } else {
                    payStatus = 4;
                }
                EventBus.getDefault().post(new ThirdPayResultEvent(2, payStatus));
            }
        }).start();
    }
}
