package cn.prilafen.android.billmanager.model.bean;

import java.io.Serializable;

/**
 * Request body that carries only the id of one bill.
 */
public class BillIDRequestBean implements Serializable {
    public BillIDRequestBean(long billId) {
        this.billId = billId;
    }
    public long billId;
}
