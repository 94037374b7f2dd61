package cn.prilafen.android.stages.model;

import java.io.Serializable;

/**
 * 商品分类
 */
public class CategoryItem implements IItem, Serializable {
    public String id;
    public String name;

    @Override
    public String getItemId() {
        return id;
    }

    @Override
    public String getItemName() {
        return name;
    }
}
