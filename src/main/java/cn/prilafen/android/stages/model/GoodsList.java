package cn.prilafen.android.stages.model;

import cn.prilafen.android.stages.model.detail.BrandBean;
import cn.prilafen.android.stages.model.detail.StagesManySearchInfo;
import cn.prilafen.android.stages.model.detail.StagesVirtualBandInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 一页搜索结果：商品（hitResult）与总数、页数，品牌与分类的聚合，品牌卡片插在第 brandShowPosition 个，
 * 无结果时的提示与推荐，大家都在搜
 */
public class GoodsList implements Serializable {
    public List<ProductBean> hitResult;
    public int resultCount;
    public int pageCount;
    public BrandAggregate brandAggregate;
    public CategoryAggregate categoryAggregate;
    public boolean brandShowSwitch;
    public int brandShowPosition;
    public BrandBean brandShopInfo;
    public List<StagesVirtualBandInfo> specialSearch;
    public String noResultNoSimilarText;
    public String noResultExistSimilarText;
    public String noResultExistSimilarCateName;
    public List<StagesManySearchInfo> soManySearch;
    public List<ProductBean> recommendList;
    public String recommendTitle;
    public String recommendSubTitle;
}
