package cn.prilafen.android.cash.thirdpay;

import android.app.Activity;
import android.content.Context;

import com.jdpaysdk.author.JDPayAuthor;

import cn.prilafen.android.cash.bean.third.JDPayOrderOutput;
import cn.prilafen.android.cash.net.log.JsonUtils;

/**
 * JD Pay through its SDK with the order (JSON of JDPayOrderOutput) the server gave; its answer
 * comes back to the screen's onActivityResult (result code 1024, extra "jdpay_Result").
 */
public class JdPayFactory {

    public ThirdPay createPay(final Context context, String appId) {
        return new ThirdPay() {
            @Override
            public void pay(String order) {
                JDPayOrderOutput output = JsonUtils.fromJson(order, JDPayOrderOutput.class);
                if (output != null && context instanceof Activity) {
                    new JDPayAuthor().author((Activity) context, output.orderId, output.merchant,
                            output.appId, output.signData, null);
                }
            }
        };
    }

    public ThirdPay obtain(Context context, String appId) {
        return createPay(context, appId);
    }
}
