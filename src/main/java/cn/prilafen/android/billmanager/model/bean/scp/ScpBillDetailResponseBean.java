package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpBillDetailResponseBean implements Serializable {

    public static class HeaderInfo implements Serializable {
    }
}
