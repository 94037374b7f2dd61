package cn.prilafen.android.stages.model;

/**
 * 筛选标签（品牌、分类）：id 与显示名
 */
public interface IItem {
    String getItemId();

    String getItemName();
}
