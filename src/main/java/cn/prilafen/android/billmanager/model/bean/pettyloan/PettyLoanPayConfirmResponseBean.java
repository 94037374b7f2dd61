package cn.prilafen.android.billmanager.model.bean.pettyloan;

import java.io.Serializable;

public class PettyLoanPayConfirmResponseBean implements Serializable {
    public int channelType;
    public String repaymentId;
    public String prePayOrderId;
    public int bizId;
    public String repayAmount;
}
