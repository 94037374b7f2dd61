package cn.prilafen.android.stages.model.virtual;

import cn.prilafen.android.stages.model.CategoryIdsBean;

public class RechargeListInput {
    public int channelId;
    public CategoryIdsBean categoryIds;
}
