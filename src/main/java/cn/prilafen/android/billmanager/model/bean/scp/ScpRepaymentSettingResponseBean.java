package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpRepaymentSettingResponseBean implements Serializable {
    public boolean aptRepay;
    public String aptRepayType;
}
