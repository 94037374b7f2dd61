package cn.prilafen.android.stages.event;

import cn.prilafen.android.stages.model.virtual.RechargeServerInfoBean;

/**
 * 游戏充值选了区或服：mType 1 区，2 服
 */
public class StagesAreaServerEvent {
    public int mType;
    public RechargeServerInfoBean mBean;

    public StagesAreaServerEvent(int type, RechargeServerInfoBean bean) {
        this.mType = type;
        this.mBean = bean;
    }
}
