package cn.prilafen.android.billmanager.model.bean.scp;

import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableGroup;
import java.io.Serializable;
import java.util.List;

public class ScpHistoryBillListResponseBean implements Serializable {
    public List<YearBillList> yearBillList;

    public static class MonthBillList implements Serializable {
        public String month;
        public String billPeriod;
        public String amount;
        public String billDate;
    }

    public static class YearBillList extends ExpandableGroup<YearBillList, MonthBillList> implements Serializable {
        public String year;
        public List<MonthBillList> list;
        
        public YearBillList() {
            super(null, null);
        }
        
        @Override
        public List<MonthBillList> getItems() {
            return list;
        }
    }
}
