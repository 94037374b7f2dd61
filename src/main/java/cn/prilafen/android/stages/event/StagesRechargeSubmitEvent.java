package cn.prilafen.android.stages.event;

import android.content.Intent;

/**
 * 充值下单：intent 打开确认订单页
 */
public class StagesRechargeSubmitEvent {
    public Intent intent;

    public StagesRechargeSubmitEvent(Intent intent) {
        this.intent = intent;
    }
}
