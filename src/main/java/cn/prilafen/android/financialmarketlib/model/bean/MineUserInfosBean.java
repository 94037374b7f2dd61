package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 我的页的订单区
 */
public class MineUserInfosBean implements Serializable {
    public MineInfoResponse mineInfo;
    public cn.prilafen.android.financialmarketlib.model.bean.response.ApiOrderStatusResponse statusResponse;
}
