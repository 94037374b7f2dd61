package cn.prilafen.host.model;

/**
 * 推荐商品查询（recommendItem）
 */
public class HomePageGoodsInput {
    public int index;
    public int pageSize;
    public String city;
    public String recTab;
}
