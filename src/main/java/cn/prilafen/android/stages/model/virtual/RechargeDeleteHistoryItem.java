package cn.prilafen.android.stages.model.virtual;

import java.io.Serializable;

/**
 * 删一条充值历史：typeId 充值类型（1 话费，2 油卡），account 号码
 */
public class RechargeDeleteHistoryItem implements Serializable {
    public int typeId;
    public String account;

    public RechargeDeleteHistoryItem(int typeId, String account) {
        this.typeId = typeId;
        this.account = account;
    }
}
