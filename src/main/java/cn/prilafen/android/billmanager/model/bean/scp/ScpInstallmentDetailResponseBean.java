package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpInstallmentDetailResponseBean implements Serializable {
    public int status;
    public int prepaymentStatus;
    public int totalLoanPeriod;
    public int leftLoanPeriod;
    public String applyDate;
    public String totalAmount;
    public String perRepayAmount;
    public String perRepayPrinAmount;
    public String perRepayFeeAmount;
}
