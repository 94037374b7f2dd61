package cn.prilafen.android.stages.event;

import cn.prilafen.android.stages.model.DialogAdOutput;

/**
 * 支付页的广告弹窗数据
 */
public class StagesAdDialogEvent {
    public DialogAdOutput adOutput;

    public StagesAdDialogEvent(DialogAdOutput adOutput) {
        this.adOutput = adOutput;
    }
}
