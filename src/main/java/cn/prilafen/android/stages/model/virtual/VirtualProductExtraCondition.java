package cn.prilafen.android.stages.model.virtual;

import java.io.Serializable;
import java.util.List;

public class VirtualProductExtraCondition implements Serializable {
    public int rechargeType;
    public java.util.ArrayList<cn.prilafen.android.stages.model.CategoryIdsBean> categoryIds;
    public boolean hasEnter;
    public String phoneNum;

}
