package cn.prilafen.android.stages.model;

import java.io.Serializable;

/**
 * 品牌
 */
public class BrandItem implements IItem, Serializable {
    public String id;
    public String name;
    public String logoUrl;
    public String scm;

    @Override
    public String getItemId() {
        return id;
    }

    @Override
    public String getItemName() {
        return name;
    }
}
