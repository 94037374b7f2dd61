package cn.prilafen.android.stages.event;

import cn.prilafen.android.stages.model.virtual.RechargeBean;

/**
 * 礼品卡说明弹窗
 */
public class StagesPresentCardDialogEvent {
    public RechargeBean.UnitBean unitBean;

    public StagesPresentCardDialogEvent(RechargeBean.UnitBean unitBean) {
        this.unitBean = unitBean;
    }
}
