package cn.prilafen.android.stages.model.virtual;

import java.io.Serializable;

/**
 * 话费充值顶部的横幅：isBgMem 1 为会员背景，enable 1 为会员返现可用
 */
public class TopBannerBean implements Serializable {
    public String picUrl;
    public String url;
    public int isBgMem;
    public int enable;

    /**
     * 会员充值有返现
     */
    public boolean hasVipProfit() {
        return isBgMem == 1 && enable == 1;
    }
}
