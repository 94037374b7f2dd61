package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果里的三级分类
 */
public class CategoryAggregate implements Serializable {
    public List<CategoryItem> thirdCategory;

    public List<CategoryItem> getThridCategory() {
        return thirdCategory;
    }
}
