package cn.prilafen.android.cash.thirdpay;

import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.entity.pay.PayResultInfo;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.cash.event.ThirdPayResultEvent;
import cn.prilafen.android.cash.net.log.JsonUtils;

/**
 * Huawei Pay through HMS with the pay request (JSON of PayReq) the server signed. HMS answers with
 * a ThirdPayResultEvent of pay type 6: 0 paid, 30000 cancelled, other codes failed.
 */
public class HuaweiPayFactory {

    private static final int PAY_SUCCESS = 0;
    private static final int PAY_CANCEL = 30000;

    public ThirdPay createPay(Context context, String appId) {
        return new ThirdPay() {
            @Override
            public void pay(String order) {
                PayReq req = JsonUtils.fromJson(order, PayReq.class);
                HMSAgent.Pay.pay(req, new PayHandler() {
                    @Override
                    public void onResult(int retCode, PayResultInfo payInfo) {
                        int payStatus = retCode == PAY_SUCCESS ? 1 : retCode == PAY_CANCEL ? 5 : 2;
                        EventBus.getDefault().post(new ThirdPayResultEvent(6, payStatus));
                    }
                });
            }
        };
    }

    public ThirdPay obtain(Context context, String appId) {
        return createPay(context, appId);
    }
}
