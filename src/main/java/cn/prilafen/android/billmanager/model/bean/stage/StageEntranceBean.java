package cn.prilafen.android.billmanager.model.bean.stage;

import cn.prilafen.android.billmanager.model.bean.bfloan.BfAdHomePageBottom;
import java.io.Serializable;

public class StageEntranceBean implements Serializable {
    public boolean hasBill;
    public boolean hasOverDueBill;
    public boolean hasPayOff;
    public String balance;
    public String overDueBillBalance;
    public String paymentDueDate;
    public String month;
    public BfAdHomePageBottom advertisementMap;
    
    public boolean hasOverDueBill() {
        return hasOverDueBill;
    }
}
