package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;
import java.util.List;

public class BfMultiRepayResponseBean implements Serializable {
    public boolean hasOverDueBill;
    public boolean hasPayOff;
    public List<MultiWithHolding> list;
    public String totalbalance;
    public String balance;
    public String fullBalance;
    public String fullBillMonth;
    public String overDueBillBalance;
    
    public class MultiWithHolding implements Serializable {
        public int withholding;
        public String repayAmount;
        public String billMonth;
        public String loanId;
        public String repayMsg;
    }
}
