package cn.prilafen.android.cardloan.model.bean;

import java.util.List;

/**
 * 分期账单的一组
 */
public class StagingBillBean {

    public String groupTitle;
    public List<StagingBillItemBean> bills;
}
