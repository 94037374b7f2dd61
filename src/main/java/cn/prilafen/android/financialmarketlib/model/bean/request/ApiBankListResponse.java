package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 银行卡列表
 */
public class ApiBankListResponse implements Serializable {
    public String productName;
    public java.util.List<cn.prilafen.android.financialmarketlib.model.bean.response.ApiBankCardItem> cardInfoList;
}
