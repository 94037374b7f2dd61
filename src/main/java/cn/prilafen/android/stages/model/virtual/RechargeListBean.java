package cn.prilafen.android.stages.model.virtual;

import java.io.Serializable;
import java.util.List;

public class RechargeListBean implements Serializable {
    public List<RechargeListItemBean> hotList;
    public String hotName;
    public String listName;
    public String searchTip;
    public List<RechargeListItemBean> unitList;
}
