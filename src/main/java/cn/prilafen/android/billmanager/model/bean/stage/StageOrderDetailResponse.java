package cn.prilafen.android.billmanager.model.bean.stage;

import cn.prilafen.android.billmanager.model.bean.type.Checked;
import java.io.Serializable;
import java.util.List;

public class StageOrderDetailResponse implements Serializable {
    public String balance;
    public String skuName;
    public String hint;
    public List<StageBill> list;
    
    public String getHint() {
        return hint;
    }

    public static class StageBill extends Checked {
        public int installmentNumber;
        public int tenor;
        public String total;
        public String desc;
        public String paymentDueDate;
        public int status;
        public String installmentBalance;
    }
}
