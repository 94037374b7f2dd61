package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 各状态订单数
 */
public class ApiOrderStatusResponse implements Serializable {
    public int waitCompleteData;
    public int waitGetMoney;
    public int waitRepay;
    public int allOrder;
}
