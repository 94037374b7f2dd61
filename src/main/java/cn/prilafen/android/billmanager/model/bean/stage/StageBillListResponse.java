package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;
import java.util.List;

public class StageBillListResponse implements Serializable {
    public boolean hasOverdueBill;
    public String overDueBalance;
    public String totalBalance;
    public List<StageMallBillItem> list;
}
