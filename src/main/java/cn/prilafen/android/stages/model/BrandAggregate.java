package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果里的品牌
 */
public class BrandAggregate implements Serializable {
    public List<BrandItem> brandList;

    public List<BrandItem> getBrandList() {
        return brandList;
    }
}
