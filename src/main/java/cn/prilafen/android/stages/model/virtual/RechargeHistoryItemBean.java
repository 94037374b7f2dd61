package cn.prilafen.android.stages.model.virtual;

import java.io.Serializable;
import java.util.List;

public class RechargeHistoryItemBean implements Serializable {
    public String account;
}
