package cn.prilafen.android.stages.order.helper;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.stages.api.ApiUrls;
import cn.prilafen.android.stages.bean.coupon.LimitNumBean;
import cn.prilafen.android.stages.bean.detail.DetailSpecBean;
import cn.prilafen.android.stages.bean.detail.DetailSpecInput;
import cn.prilafen.android.stages.order.OrderPresenter;
import cn.prilafen.android.stages.order.OrderView;
import cn.prilafen.android.stages.util.ActivityUtils;

import java.util.Map;

/**
 * 单件商品下单时按地区取规格（ApiUrls.PRODUCT_SPEC），得出可买件数（LimitNumBean），再让页面刷新数量框、
 * 会员价与热卖限购提示
 */
public class ProductInfoRefresher {

    private final OrderView view;
    private final OrderPresenter presenter;
    private LimitNumBean limitNum;
    private int province;
    private int city;
    private int county;

    public ProductInfoRefresher(OrderView view, OrderPresenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    public void setLimitNum(LimitNumBean limitNum) {
        this.limitNum = limitNum;
    }

    public void reset() {
        province = 0;
        city = 0;
        county = 0;
    }

    public void loadProductInfo(String productId) {
        load(productId);
    }

    public void loadForAddress(String productId, int province, int city, int county) {
        this.province = province;
        this.city = city;
        this.county = county;
        load(productId);
    }

    private void load(final String productId) {
        DetailSpecInput input = new DetailSpecInput();
        input.productId = productId;
        input.num = presenter.getSelectedOrders().isEmpty() ? 1 : presenter.getSelectedOrders().get(0).num;
        input.province = province;
        input.city = city;
        input.county = county;
        NetClient.request(view.getHostActivity(), ApiUrls.PRODUCT_SPEC, input, new NetCallback<Map<String, DetailSpecBean>>() {
            @Override
            public void onSuccess(Map<String, DetailSpecBean> specMap, boolean fromCache) {
                if (ActivityUtils.isInvalid(view.getHostActivity()) || specMap == null || limitNum == null) {
                    return;
                }
                limitNum.applySpec(specMap.get(productId));
                presenter.refreshProductView();
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }
}
