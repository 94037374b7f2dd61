package cn.prilafen.android.cash.thirdpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.bean.third.WeChatPayOrderOutput;
import cn.prilafen.android.cash.event.ThirdPayResultEvent;
import cn.prilafen.android.cash.net.log.JsonUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * WeChat Pay through the WeChat SDK with the order (JSON of WeChatPayOrderOutput) the server gave.
 * WeChat answers through the app's WXPayEntryActivity; without WeChat installed the pay page shows
 * again.
 */
public class WeChatPayImpl implements ThirdPay {

    private final Context context;
    private final String appId;

    public WeChatPayImpl(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void pay(String order) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, context.getString(R.string.cash_wechat_not_installed));
            EventBus.getDefault().post(new ThirdPayResultEvent(3, 4));
            return;
        }
        WeChatPayOrderOutput output = JsonUtils.fromJson(order, WeChatPayOrderOutput.class);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = output.appid;
        req.partnerId = output.partnerid;
        req.prepayId = output.prepayid;
        req.nonceStr = output.noncestr;
        req.timeStamp = output.timestamp;
        req.packageValue = output.packageValue;
        req.sign = output.sign;
        api.sendReq(req);
    }
}
