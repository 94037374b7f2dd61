package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpHistoryBillDetailResponseBean implements Serializable {

    public static class HeaderInfo implements Serializable {
    }
}
