package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpRepaymentSettingRequestBean implements Serializable {
    public int aptRepay;
    public String aptRepayType;
}
