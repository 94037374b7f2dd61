package cn.prilafen.android.stages.model.virtual;

import java.util.List;

public class RechargeAddHistoryInput {
    public List<RechargeAddHistoryItem> list;
}
