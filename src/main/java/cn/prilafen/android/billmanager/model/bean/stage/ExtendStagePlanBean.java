package cn.prilafen.android.billmanager.model.bean.stage;

import cn.prilafen.android.billmanager.model.bean.type.Checked;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExtendStagePlanBean implements Serializable {
    public Info info;
    public List<ExtendPlan> list;
    
    /**
     * The plans offered for extension; none until the backend offers them.
     */
    public static ExtendStagePlanBean getTest() {
        ExtendStagePlanBean bean = new ExtendStagePlanBean();
        bean.info = new Info();
        bean.list = new ArrayList<>();
        return bean;
    }
    
    /**
     * The first plan is the chosen one until the user picks another.
     */
    public void initDefaultCheck() {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (ExtendPlan plan : list) {
            if (plan.isChecked()) {
                return;
            }
        }
        list.get(0).setChecked(true);
    }

    public static class Info implements Serializable {
        public String balance;
    }

    public static class ExtendDetail implements Serializable {
        public String paymentDueDate;
        public String total;
        public String principal;
        public String interest;
        public String installmentHandlingFee;
    }

    public static class ExtendPlan extends Checked {
        public int tenor;
        public String total;
        public List<ExtendDetail> repaymentList;
    }
}
