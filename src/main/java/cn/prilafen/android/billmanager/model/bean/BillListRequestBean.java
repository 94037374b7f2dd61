package cn.prilafen.android.billmanager.model.bean;

/**
 * 账单列表请求参数
 */

public class BillListRequestBean {

    /**
     * Paging values sent with the bill list request.
     */
    public int start;
    public int limit;

    public BillListRequestBean(int start,int limit){
        this.start = start;
        this.limit = limit;
    }

}
