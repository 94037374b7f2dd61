package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpInstallmentAgreementResponseBean implements Serializable {
    public String htmlStr;
}
