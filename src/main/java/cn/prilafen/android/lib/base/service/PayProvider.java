package cn.prilafen.android.lib.base.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;

/**
 * 收银台入口：业务方把支付参数（PaySdkParameter 的 JSON）交给这里打开收银台，结果经 PayCallBack 返回。
 * 也负责按页面类打开页面。
 */
public class PayProvider {

    private static final PayProvider sInstance = new PayProvider();

    public static PayProvider getInstance() {
        return sInstance;
    }

    /**
     * 打开收银台。参数里没有带的登录令牌、手机号和设备标识用当前登录信息补上。
     *
     * @return 参数无法解析时不打开，返回 false
     */
    public boolean pay(Context context, String payJson, PayCallBack callBack) {
        PaySdkParameter parameter = TextUtils.isEmpty(payJson) ? null : JsonUtils.fromJson(payJson, PaySdkParameter.class);
        if (context == null || parameter == null) {
            return false;
        }
        if (TextUtils.isEmpty(parameter.token)) {
            parameter.token = LoginFacade.getToken();
        }
        if (TextUtils.isEmpty(parameter.phoneNumber)) {
            parameter.phoneNumber = LoginFacade.getPhoneNumber();
        }
        if (TextUtils.isEmpty(parameter.deviceId)) {
            parameter.deviceId = BaseConfig.getFingerprint();
        }
        if (TextUtils.isEmpty(parameter.deviceIdSm)) {
            parameter.deviceIdSm = DensityUtils.getSmDeviceId(context);
        }
        Intent intent = new Intent(context, PaySdkActivity.class);
        intent.putExtra("pay_sdk_parameter", new BfPaySdkConfig(parameter, callBack));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public boolean openCashier(Context context, String payJson, PayCallBack callBack) {
        return pay(context, payJson, callBack);
    }

    public void startActivity(Context context, Class<?> page, Bundle extras) {
        Intent intent = new Intent(context, page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startPage(Context context, Class<?> page, Bundle extras) {
        startActivity(context, page, extras);
    }
}
