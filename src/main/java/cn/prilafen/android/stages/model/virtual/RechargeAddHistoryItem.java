package cn.prilafen.android.stages.model.virtual;

import java.io.Serializable;
import java.util.List;

public class RechargeAddHistoryItem implements Serializable {
    public String account;
    public String extra;
    public int spu;
    public int typeId;
}
