package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class PayValidateBean implements Serializable {
    public String channel;
    public double feeDiscount;
    public double interestDiscount;
    public String mouthPayAmount;
    public String mouthPayLabel;
    public List<RepaymentDetail> returnList;
    public float serviceFee;
    public String templateName;
    public String totalInstallmentHandlingFee;
    public String totalInterest;
    public float totalPayAmount;
    public String totalPayLabel;
    public String contractType;
    public String buttonLabel;
    public boolean buttonEnable;

}
