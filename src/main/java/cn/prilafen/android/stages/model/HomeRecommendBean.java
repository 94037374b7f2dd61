package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页"为你推荐"：标题与一页商品
 */
public class HomeRecommendBean implements Serializable {
    public String title;
    public List<ProductBean> productList;
    public boolean hasMore;
}
