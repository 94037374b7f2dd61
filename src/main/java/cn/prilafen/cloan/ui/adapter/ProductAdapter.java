package cn.prilafen.cloan.ui.adapter;

import android.content.Context;

import cn.prilafen.cloan.model.beans.ProductInfo;
import cn.prilafen.cloan.ui.commonview.IAdapterView;
import cn.prilafen.cloan.ui.view.ProductItemView;

import java.util.List;

/**
 * 推荐产品列表，每行一张产品图
 */
public final class ProductAdapter extends BaseItemAdapter {

    public ProductAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    @Override
    protected IAdapterView createItemView(Context context) {
        return new ProductItemView(context);
    }
}
