package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class HiddenBillResponseBean implements Serializable {
    public long bankId;
}
