package cn.prilafen.android.billmanager.model.bean.response;

import cn.prilafen.android.billmanager.model.bean.BillInfo;

import java.io.Serializable;

/**
 * A card of the bill home (a credit card or a loan): the bill with what its card shows.
 */
public class BmHomeCardInfo extends BillInfo implements Serializable {
    public String cardIcon;
    public String cardName;
    /**
     * 本期是否已出账单
     */
    public boolean hasBill;
    public String shouldPayAmount;
    public String nextBillDay;
}
