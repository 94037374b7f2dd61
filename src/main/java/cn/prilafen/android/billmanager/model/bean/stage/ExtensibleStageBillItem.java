package cn.prilafen.android.billmanager.model.bean.stage;

import cn.prilafen.android.billmanager.model.bean.type.Checked;
import java.util.ArrayList;
import java.util.List;

public class ExtensibleStageBillItem extends Checked {
    public String goodsName;
    public String balance;
    public String interestCharge;
    public String payTypeMsg;
    public boolean hasDiscount;
    
    /**
     * The bills offered for extension; none until the backend offers them.
     */
    public static List<ExtensibleStageBillItem> getTest() {
        return new ArrayList<>();
    }
}
