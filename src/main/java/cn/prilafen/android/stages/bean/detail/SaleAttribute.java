package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class SaleAttribute implements Serializable {
    public boolean isEnable;
    public boolean isSelected;
    public List<Double> productIds;
    public String saleValue;
}
