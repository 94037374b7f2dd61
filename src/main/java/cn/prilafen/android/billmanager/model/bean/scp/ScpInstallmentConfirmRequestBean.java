package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpInstallmentConfirmRequestBean implements Serializable {
    public String installmentAmount;
    public int term;

    public ScpInstallmentConfirmRequestBean() {
    }

    public ScpInstallmentConfirmRequestBean(String installmentAmount, int term) {
        this.installmentAmount = installmentAmount;
        this.term = term;
    }
}
