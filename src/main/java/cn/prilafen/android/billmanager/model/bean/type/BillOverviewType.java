package cn.prilafen.android.billmanager.model.bean.type;

import java.io.Serializable;

public class BillOverviewType implements Serializable {
    public boolean isSelected;
    public int value;
}
