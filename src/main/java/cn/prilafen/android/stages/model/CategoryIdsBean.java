package cn.prilafen.android.stages.model;

import java.io.Serializable;

/**
 * 充值商品的三级分类
 */
public class CategoryIdsBean implements Serializable {
    public int firstCategoryId;
    public int secondCategoryId;
    public int thirdCategoryId;
}
