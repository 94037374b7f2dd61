package cn.prilafen.android.billmanager.model.bean.bfloan;

import cn.prilafen.android.billmanager.common.widget.recyclerview.expandable.models.ExpandableGroup;
import java.io.Serializable;
import java.util.List;

public class BfBillListResponseBean implements Serializable {
    public List<Model> list;

    public static class Model extends ExpandableGroup<Model, OrderItem> implements Serializable {
        public String billYear;
        public String billMonth;
        public String billBalance;
        public String billDay;
        public String repaymentDay;
        public int repaymentFlag;
        public List<OrderItem> list;
        
        public Model() {
            super(null, null);
        }
        
        @Override
        public List<OrderItem> getItems() {
            return list;
        }
    }

    public static class OrderItem implements Serializable {
        public String loanId;
        public String cardImgUrl;
        public String creditCardName;
        public int installmentNumber;
        public int tenor;
        public String loanBalance;
    }
}
