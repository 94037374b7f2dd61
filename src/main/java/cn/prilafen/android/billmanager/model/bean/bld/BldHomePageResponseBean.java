package cn.prilafen.android.billmanager.model.bean.bld;

import cn.prilafen.android.billmanager.model.bean.bfloan.BfAdHomePageBottom;
import java.io.Serializable;

public class BldHomePageResponseBean implements Serializable {
    public String loanId;
    public int loanStatus;
    public String balance;
    public String repaymentDate;
    public BfAdHomePageBottom advertisementMap;
}
