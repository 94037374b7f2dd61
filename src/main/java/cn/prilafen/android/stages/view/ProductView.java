/*
 * The contract a product list screen implements: BaseView loading states, delivery of the product
 * list, and access to its hosting BaseActivity.
 */
package cn.prilafen.android.stages.view;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.stages.model.ProductBean;

import java.util.List;

public interface ProductView extends BaseView {

    /**
     * 显示商品数据
     *
     * @param products 商品数据列表
     */
    void showProducts(List<ProductBean> products);

    BaseActivity getBaseActivity();

}
