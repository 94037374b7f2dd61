package cn.prilafen.android.billmanager.model.bean.pettyloan;

import cn.prilafen.android.billmanager.model.bean.bfloan.BfAdHomePageBottom;
import java.io.Serializable;

public class PettyLoanHomePageResponseBean implements Serializable {
    public String loanId;
    public int loanStatus;
    public String balance;
    public String repaymentDate;
    public int hiddenSwitch;
    public String downloadUrl;
    public BfAdHomePageBottom advertisementMap;
}
