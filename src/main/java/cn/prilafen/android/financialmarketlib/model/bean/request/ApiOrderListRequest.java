package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 订单列表
 */
public class ApiOrderListRequest implements Serializable {
    public int page;

    public ApiOrderListRequest(int page) {
        this.page = page;
    }
}
