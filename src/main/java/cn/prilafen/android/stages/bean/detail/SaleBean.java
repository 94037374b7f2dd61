package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class SaleBean implements Serializable {
    public String videoUrl;
    public int wholesaleFlag;
    public String wholesalePriceStr;
    public String wholesaleVipPriceStr;
    public String wholesalePriceUnitDesc;
    public String wholesaleWords;
    public String wholesaleDesc;

}
