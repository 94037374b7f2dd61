package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

/**
 * 账单总览查询：所选类别的 value
 */
public class BillOverviewRequestBean implements Serializable {
    public int type;

    public BillOverviewRequestBean(int type) {
        this.type = type;
    }
}
