/*
 * Fetches recommended products for a product detail screen and hands them to the DetailView it was
 * built with. loadRecommend fills a request from the product id and the province, city and county
 * ids, then sends it through NetClient bound to the view's host activity. On success it passes the
 * result list back to the view.
 */
package cn.prilafen.android.stages.productdetail.helper;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.stages.bean.detail.DetailRecommendInput;
import cn.prilafen.android.stages.bean.detail.DetailRecommendOutput;
import cn.prilafen.android.stages.api.ApiUrls;
import cn.prilafen.android.stages.util.ActivityUtils;
import cn.prilafen.android.stages.util.Larry;
import cn.prilafen.android.stages.contract.DetailView;

@Larry(usage = "评价&推荐&品牌")
public class RecommendLoader {
    private DetailView view;

    public RecommendLoader(DetailView view) {
        this.view = view;
    }


    /**
     * 加载推荐商品
     *
     * @param prodId   商品Id
     * @param proId 省份
     * @param cityId     城市
     * @param areaId    区
     */
    public void loadRecommend(String prodId, int proId, int cityId, int areaId) {
        DetailRecommendInput input = new DetailRecommendInput();
        input.prodId = prodId;
        input.province = proId;
        input.city = cityId;
        input.county = areaId;
        // onError is empty, so a failed request leaves the view unchanged and nothing is retried.
        NetClient.request(view.getHostActivity(), ApiUrls.RECOMMEND_URL, input, new NetCallback<DetailRecommendOutput>() {
            @Override
            public void onSuccess(DetailRecommendOutput out, boolean isFromCache) {
                handleRecommend(out, isFromCache);
            }

            public void handleRecommend(DetailRecommendOutput out, boolean isFromCache) {
                // Drops the result when the host activity is no longer alive, because the view may
                // already be gone. A null body is dropped the same way.
                if (!ActivityUtils.isAlive(view.getHostActivity())) {
                    return;
                }
                if (out == null) {
                    return;
                }
                view.onRecommendLoaded(out.recommendList);
            }

            @Override
            public void onError(NetError error) {
            }
        });


    }

}
