package cn.prilafen.android.billmanager.model.bean.bld;

import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableGroup;
import java.io.Serializable;
import java.util.List;

public class BldLoanRecordListResponseBean extends ExpandableGroup<BldLoanRecordListResponseBean, BldLoanRecordListResponseBean.MonthBillList> implements Serializable {
    public String loanYear;
    public List<MonthBillList> list;
    
    public BldLoanRecordListResponseBean() {
        super(null, null);
    }
    
    @Override
    public List<MonthBillList> getItems() {
        return list;
    }

    public static class MonthBillList implements Serializable {
        public String loanId;
        public String amount;
        public String loanDate;
        public int status;
    }
}
