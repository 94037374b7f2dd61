package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpHomePageResponseBean implements Serializable {
    public String balance;
    public String billDate;
    public String repaymentDate;
    public int paymentStatus;
    public boolean canInstallmentBill;
    public String descriptionDetail;
}
