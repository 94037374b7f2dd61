package cn.prilafen.android.stages.activity.search;

import cn.prilafen.android.stages.model.IItem;
import cn.prilafen.android.stages.model.ProductBean;

/**
 * 搜索与商品列表页各部件的回调
 */
public interface SearchCallbacks {

    /**
     * 搜索头部（SearchGoodsAdapter）：点标题区、返回、点关键字
     */
    interface SearchListener {
        void onSearchTitleClick();

        void onBack();

        void onKeywordSubmit(String keyword);
    }

    /**
     * 列表页的搜索栏：点搜索图标回到搜索页，点关键字带着关键字回到搜索页
     */
    interface SearchBarListener extends SearchListener {
        void onSearchClick();

        void onKeywordClick(String keyWord);

        @Override
        default void onSearchTitleClick() {
            onSearchClick();
        }

        @Override
        default void onKeywordSubmit(String keyword) {
            onKeywordClick(keyword);
        }
    }

    /**
     * 排序栏（LoadMoreAdapter）：换了排序 type（-1 为筛选），或再次点了筛选。
     * 店铺页以 onPageLoad/onLoadFinish 收同样的两件事。
     */
    interface OnPageLoadListener {
        /**
         * @param position   之前的排序
         * @param type       现在的排序
         * @param reselected 页面初始化时设的排序（不重新加载）
         */
        default void onPageSelected(int position, int type, boolean reselected) {
            onPageLoad(position, type, reselected);
        }

        default void onFilterOpen() {
            onLoadFinish();
        }

        default void onPageLoad(int from, int currentPage, boolean flag) {
        }

        default void onLoadFinish() {
        }
    }

    /**
     * 筛选标签：isAll 为选中（false 为取消）
     */
    interface SortItemListener {
        void onSortItem(IItem item, boolean isAll);
    }

    interface OnProductClickListener {
        void onProductClick(ProductBean item);
    }
}
