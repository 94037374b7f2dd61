package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class ModifyRepayCardResponseBean implements Serializable {
    public boolean authNeeded;
    public String signNo;
    public String protocolUrl;
}
