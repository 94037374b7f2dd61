package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class DetailGoodsAttribute implements Serializable {
    public List<SaleAttribute> saleAttrList;
    public String saleName;
}
