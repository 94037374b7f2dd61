package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class BillOverViewItemBean implements Serializable {
    public String billClass;
    public String billId;
}
