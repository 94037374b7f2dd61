package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;
import java.util.List;

public class ScpHistoryBillDetailResponseBean implements Serializable {
    public HeaderInfo baseBillInfo;
    public List<ScpBillInfo> billInfoList;

    public static class HeaderInfo implements Serializable {
        public String billDate;
        public String maxRepaymentAmount;
        public String minRepaymentAmount;
        public String billPeriod;
        public String repaymentDate;
    }
}
