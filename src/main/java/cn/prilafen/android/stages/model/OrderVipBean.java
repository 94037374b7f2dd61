package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class OrderVipBean implements Serializable {
    public OrderVipDialogBean openVipModelInfo;
    public boolean vipFlag;
    public String yearSaveAmount;
    public String openButtonUrl;

}
