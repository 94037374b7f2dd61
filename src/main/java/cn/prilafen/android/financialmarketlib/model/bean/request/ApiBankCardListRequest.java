package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 银行卡列表：页码、订单号与用途（提现、还款、复贷）
 */
public class ApiBankCardListRequest implements Serializable {
    public static final int WITHDRAW = 1;
    public static final int REPAY = 2;
    public static final int RELOAN = 3;

    public int pageNumber;
    public String orderNo;
    public int type;

    public ApiBankCardListRequest(int pageNumber, String orderNo, int type) {
        this.pageNumber = pageNumber;
        this.orderNo = orderNo;
        this.type = type;
    }
}
