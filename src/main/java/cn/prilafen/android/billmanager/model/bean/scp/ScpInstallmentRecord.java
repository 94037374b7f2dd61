package cn.prilafen.android.billmanager.model.bean.scp;

import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableGroup;
import java.io.Serializable;
import java.util.List;

public class ScpInstallmentRecord implements Serializable {
    public List<YearBillList> list;

    public static class InstallmentItem implements Serializable {
        public String dealRefNo;
        public String amount;
        public String applyDate;
        public int status;
    }

    public static class YearBillList extends ExpandableGroup<YearBillList, InstallmentItem> implements Serializable {
        public String year;
        public List<InstallmentItem> list;
        
        public YearBillList() {
            super(null, null);
        }
        
        @Override
        public List<InstallmentItem> getItems() {
            return list;
        }
    }
}
