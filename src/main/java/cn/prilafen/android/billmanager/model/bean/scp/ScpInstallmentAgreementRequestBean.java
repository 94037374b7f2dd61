package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpInstallmentAgreementRequestBean implements Serializable {
    public String installmentAmount;
    public int term;

    public ScpInstallmentAgreementRequestBean() {
    }

    public ScpInstallmentAgreementRequestBean(String installmentAmount, int term) {
        this.installmentAmount = installmentAmount;
        this.term = term;
    }
}
