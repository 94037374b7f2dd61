package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class ChangeBillShowTypeRequestBean implements Serializable {
    public long monthBillId;
    public int oldType;
    public int showStatus;

    public ChangeBillShowTypeRequestBean() {
    }

    public ChangeBillShowTypeRequestBean(long monthBillId, int oldType, int showStatus) {
        this.monthBillId = monthBillId;
        this.oldType = oldType;
        this.showStatus = showStatus;
    }
}
