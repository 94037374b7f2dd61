package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class GetBillTypeListRequestBean implements Serializable {
    public int netType;

    public GetBillTypeListRequestBean() {
    }

    public GetBillTypeListRequestBean(int netType) {
        this.netType = netType;
    }
}
