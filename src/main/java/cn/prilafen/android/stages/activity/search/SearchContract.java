package cn.prilafen.android.stages.activity.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.stages.model.BrandAggregate;
import cn.prilafen.android.stages.model.GoodsList;
import cn.prilafen.android.stages.model.ProductBean;

import java.util.List;

/**
 * 商品列表页（搜索结果、分类、店铺商品）
 */
public interface SearchContract {

    interface View {
        void showLoading();

        void hideLoading();

        /**
         * 第一页没有商品
         */
        void showNoResult();

        void showEmpty();

        void showEndOfList();

        void onBrandAggregate(BrandAggregate aggregate);

        void onGoodsHeader(GoodsList goodsList);

        void onGoodsList(GoodsList goodsList, boolean clear, boolean withCategoryAggregate);

        void onSearchStart(String keyword, boolean withHeader, boolean withCategoryAggregate);

        void onRecommendList(List<ProductBean> list, String title, String subTitle);

        /**
         * @param toast 翻页失败只提示，首页失败显示错误页
         */
        void onLoadError(NetError error, boolean toast);

        FragmentActivity getHostActivity();

        Fragment getHostFragment();
    }

    interface Presenter {
        void search(String supplierId, String chooseId, String merchantId, List<String> brandIds, List<String> categoryIds,
                    String keyword, String priceUpper, String priceLower, int pageNumber, int sortType,
                    boolean clear, boolean withHeader, boolean withCategoryAggregate);
    }
}
