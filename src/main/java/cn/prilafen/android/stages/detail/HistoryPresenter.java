package cn.prilafen.android.stages.detail;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.stages.api.ApiUrls;
import cn.prilafen.android.stages.model.BrowseHistoryInput;
import cn.prilafen.android.stages.model.BrowseHistoryOutput;
import cn.prilafen.android.stages.util.ActivityUtils;
import cn.prilafen.android.stages.view.ProductView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 浏览历史：按本地记下的商品 id 取商品信息
 */
public class HistoryPresenter {

    private final ProductView view;

    public HistoryPresenter(ProductView view) {
        this.view = view;
    }

    public void loadProducts(Map<String, Long> history) {
        BrowseHistoryInput input = new BrowseHistoryInput();
        input.productIds = history == null ? new ArrayList<String>() : new ArrayList<>(history.keySet());
        view.showLoading();
        NetClient.request(view.getBaseActivity(), ApiUrls.BROWSE_HISTORY, input, new NetCallback<BrowseHistoryOutput>() {
            @Override
            public void onSuccess(BrowseHistoryOutput result, boolean fromCache) {
                if (ActivityUtils.isInvalid(view.getBaseActivity())) {
                    return;
                }
                view.hideLoading();
                view.showProducts(result == null ? null : result.productList);
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isInvalid(view.getBaseActivity())) {
                    return;
                }
                view.hideLoading();
                view.showProducts(null);
            }
        });
    }
}
