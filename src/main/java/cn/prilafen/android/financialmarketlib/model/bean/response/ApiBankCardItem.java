package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 一张银行卡
 */
public class ApiBankCardItem implements Serializable {
    public String bankName;
    public String cardNo;
    public String icon;
    public String bankCode;
    public int cardType;
    public java.util.Map<Object, Object> extraInfo;
    public boolean checked;
}
