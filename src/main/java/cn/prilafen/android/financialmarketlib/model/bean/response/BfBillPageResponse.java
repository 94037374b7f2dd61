package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 账单页未读数
 */
public class BfBillPageResponse implements Serializable {
    public ApiOrderStatusResponse unRead;
}
