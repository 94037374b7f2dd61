package cn.prilafen.android.stages.model;

import java.util.List;

/**
 * 商品搜索条件：sortType 1 综合、3 销量、4/5 价格升/降、6 店铺默认、10 高额返现
 */
public class SearchConditionInput {
    public String keyword;
    public String supplierId;
    public String chooseId;
    public String merchantId;
    public List<String> brandIds;
    public List<String> categoryIds;
    public String priceUpper;
    public String priceLower;
    public int pageIndex;
    public int pageSize;
    public int sortType;
    public boolean withAggregate;
}
