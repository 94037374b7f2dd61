package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;
import java.util.List;

public class ScpUnBillDetailResponseBean implements Serializable {
    public HeaderInfo baseBillInfo;
    public List<ScpBillInfo> billInfoList;

    public static class HeaderInfo implements Serializable {
        public String billMonth;
        public int prepaymentStatus;
        public String amount;
        public String billPeriod;
        public String repaymentDate;
    }
}
