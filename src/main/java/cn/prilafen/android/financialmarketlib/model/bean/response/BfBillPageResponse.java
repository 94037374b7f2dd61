package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 账单页未读数
 */
public class BfBillPageResponse implements Serializable {
    public ApiOrderStatusResponse unRead;
    /**
     * 各标签页（信用账单、网贷账单）的未读数，与标签按下标对应
     */
    public int[] unReadList;
    /**
     * 首次进入时选中的标签页下标
     */
    public int selection;
}
