package cn.prilafen.android.stages.adapter.search;

import android.content.Context;

import cn.prilafen.android.stages.activity.search.SearchCallbacks;
import cn.prilafen.android.stages.model.ProductBean;

import java.util.List;

/**
 * 店铺页的商品列表：即搜索结果的商品列表，不插品牌
 */
public class ProductListAdapter extends SearchResultAdapter {

    public ProductListAdapter(Context context, boolean allowLoadMore, boolean allowRefresh) {
        super("merchant_goods", context, allowLoadMore, allowRefresh);
    }

    public void setOnProductClickListener(SearchCallbacks.OnProductClickListener listener) {
        setProductClickListener(listener);
    }

    public void setItems(List<ProductBean> products) {
        setProducts(products, false, -1, null);
    }

    public void addItems(List<ProductBean> products) {
        addProducts(products, false, -1, null);
    }
}
