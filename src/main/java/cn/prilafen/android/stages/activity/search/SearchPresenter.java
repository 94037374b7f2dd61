package cn.prilafen.android.stages.activity.search;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.stages.api.ApiUrls;
import cn.prilafen.android.stages.model.GoodsList;
import cn.prilafen.android.stages.model.SearchConditionInput;
import cn.prilafen.android.stages.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按关键字、品牌、分类、价格区间与排序搜商品，一页 PAGE_SIZE 件。
 * clear 为新的一次搜索（清空列表、显示加载中），否则为翻页；withHeader 带上头部（品牌、大家都在搜），
 * withCategoryAggregate 带上分类筛选
 */
public class SearchPresenter implements SearchContract.Presenter {

    static final int PAGE_SIZE = 20;

    private final SearchContract.View view;
    private int requestId = -1;

    public SearchPresenter(SearchContract.View view) {
        this.view = view;
    }

    @Override
    public void search(String supplierId, String chooseId, String merchantId, List<String> brandIds, List<String> categoryIds,
                       String keyword, String priceUpper, String priceLower, final int pageNumber, int sortType,
                       final boolean clear, final boolean withHeader, final boolean withCategoryAggregate) {
        SearchConditionInput input = new SearchConditionInput();
        input.supplierId = supplierId;
        input.chooseId = chooseId;
        input.merchantId = merchantId;
        input.brandIds = brandIds == null ? null : new ArrayList<>(brandIds);
        input.categoryIds = categoryIds == null ? null : new ArrayList<>(categoryIds);
        input.keyword = keyword;
        input.priceUpper = priceUpper;
        input.priceLower = priceLower;
        input.pageIndex = pageNumber;
        input.pageSize = PAGE_SIZE;
        input.sortType = sortType;
        input.withAggregate = withHeader || withCategoryAggregate;
        if (clear) {
            view.onSearchStart(keyword, withHeader, withCategoryAggregate);
            view.showLoading();
        }
        if (requestId >= 0) {
            NetClient.cancel(view.getHostActivity(), requestId);
        }
        requestId = NetClient.request(view.getHostActivity(), ApiUrls.GOODS_SEARCH, input, new NetCallback<GoodsList>() {
            @Override
            public void onSuccess(GoodsList result, boolean fromCache) {
                requestId = -1;
                if (ActivityUtils.isUnavailable(view.getHostFragment())) {
                    return;
                }
                view.hideLoading();
                if (result == null) {
                    view.showEmpty();
                    return;
                }
                if (withHeader) {
                    view.onGoodsHeader(result);
                    if (result.brandAggregate != null) {
                        view.onBrandAggregate(result.brandAggregate);
                    }
                }
                boolean empty = result.hitResult == null || result.hitResult.isEmpty();
                if (pageNumber <= 1 && empty) {
                    view.showNoResult();
                    if (result.recommendList != null && !result.recommendList.isEmpty()) {
                        view.onRecommendList(result.recommendList, result.recommendTitle, result.recommendSubTitle);
                    }
                    return;
                }
                view.onGoodsList(result, clear, withCategoryAggregate);
                if (empty || pageNumber >= result.pageCount || (result.hitResult.size() < PAGE_SIZE)) {
                    view.showEndOfList();
                }
            }

            @Override
            public void onError(NetError error) {
                requestId = -1;
                if (ActivityUtils.isUnavailable(view.getHostFragment())) {
                    return;
                }
                view.hideLoading();
                view.onLoadError(error, !clear);
            }
        });
    }
}
