package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.util.List;
import java.io.Serializable;

public class BfMultiRepayResponseBean implements Serializable {
    public boolean hasOverDueBill;
    public List<MultiWithHolding> list;
    public String totalbalance;

    public static class MultiWithHolding implements Serializable {
    }
}
