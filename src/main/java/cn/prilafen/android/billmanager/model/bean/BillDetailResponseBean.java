package cn.prilafen.android.billmanager.model.bean;

import java.util.List;

import cn.prilafen.android.billmanager.model.bean.response.QueryBillDetailListReponseBean;
/**
 * Response type for bill detail. It declares no fields.
 */
public class BillDetailResponseBean {
    public BillInfo info;
    public List<QueryBillDetailListReponseBean> list;
}
