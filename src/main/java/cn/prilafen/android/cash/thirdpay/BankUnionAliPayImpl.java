package cn.prilafen.android.cash.thirdpay;

import android.app.Activity;
import android.content.Context;

import com.unionpay.UPPayAssistEx;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.cash.event.ThirdPayResultEvent;

/**
 * UnionPay (pay type 2, channel 145) through its SDK with the transaction number the server gave.
 * Without the UnionPay plugin the pay page shows again.
 */
public class BankUnionAliPayImpl implements ThirdPay {

    private final Context context;

    public BankUnionAliPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void pay(String tn) {
        if (!(context instanceof Activity)) {
            return;
        }
        int ret = UPPayAssistEx.startPay((Activity) context, null, null, tn, "00");
        if (ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            EventBus.getDefault().post(new ThirdPayResultEvent(2, 4));
        }
    }
}
