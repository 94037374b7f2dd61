package cn.prilafen.android.stages.model.member;

import java.io.Serializable;
import java.util.List;

public class VipInfoBean implements Serializable {
    public int totalMonthCount;
    public int unitaryMonthCount;
    public String url;
    public boolean vip;
    public int isAvaliable;

    public boolean isVip() {
        return vip;
    }

    /**
     * 会员且还有特权（一元购）次数
     */
    public boolean hasPrivilege() {
        return vip && unitaryMonthCount > 0;
    }

    /**
     * 有特权次数且本月可用（isAvaliable 为 1）
     */
    public boolean hasReallyPrivilege() {
        return hasPrivilege() && isAvaliable == 1;
    }
}
