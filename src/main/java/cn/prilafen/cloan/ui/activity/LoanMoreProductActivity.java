/*
 * Shows a list of further loan products fetched from the server and routes taps on them to each
 * product's page. initView binds the views, creates the ProductAdapter with no items and attaches
 * it to the recycler. initData then requests the product list and, on a non-empty reply, hands the
 * items to that adapter. Item clicks first record an analytics event carrying the 1-based
 * position, then open the product's nativePage through PageRouter. The two header buttons either
 * go back or record an event and open the home route.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.location.LocationInfo;
import cn.prilafen.android.lib.base.device.FingerprintUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.statistics.EventLogger;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.api.ApiPaths;
import cn.prilafen.cloan.model.beans.BiEvent;
import cn.prilafen.cloan.model.beans.ProductInfo;
import cn.prilafen.cloan.model.request.CloanBaseRequest;
import cn.prilafen.cloan.model.response.MoreProductOutput;
import cn.prilafen.cloan.utils.BiEventTracker;
import cn.prilafen.cloan.ui.adapter.ProductAdapter;
import cn.prilafen.cloan.ui.listener.ItemClickListener;

import com.alletor.apm.StaticsService;

import java.util.HashMap;

/**
 * 更多产品页
 */
public class LoanMoreProductActivity extends BaseActivity {

    @BindView(AppResources.Id.product_recycler)
    RecyclerView productRecycler;

    /**
     * Created in initView and filled by the onSuccess callback in initData, so the view setup must
     * have run before a response arrives.
     */
    ProductAdapter adapter;

    @Override
    protected void initStatusBar(StatusBarConfig statusBarConfig) {
        super.initStatusBar(statusBarConfig);
        statusBarConfig.titleBar(AppResources.Id.title_layout)
                .statusBarDarkFont(true, 1f)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.cloan_activity_more_product;
    }

    @Override
    protected void initData() {
        super.initData();

        NetClient.request(mActivity, ApiPaths.moreProduct, new CloanBaseRequest(), new ApiCallback<MoreProductOutput>() {
            @Override
            public void onSuccess(MoreProductOutput result, boolean fromCache) {
                MoreProductOutput data = result;
                // Only a non-null, non-empty adItems list replaces the adapter contents; a null or
                // empty reply leaves the list as it was.
                if (data != null && data.adItems != null && !data.adItems.isEmpty()) {
                    adapter.setItems(data.adItems);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiError error) {
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);

        // Starts with no items (null), so rows appear only after the request in initData succeeds.
        adapter = new ProductAdapter(this, null);
        productRecycler.setLayoutManager(new LinearLayoutManager(this));
        productRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {

                // bi
                {
                    HashMap<String, String> paramMap = new HashMap<>();
                    // Adapter positions are 0-based, so a tap on the first row is logged with Key
                    // "1".
                    paramMap.put("Key", "" + (position + 1));
                    String eventId = new BiEvent("002", "0007", "002").toString();
                    // Phone number, location and device fingerprint are pushed to StaticsService
                    // before the click event so that the event carries current values. The
                    // fingerprint is sent only when it is non-empty. The same event id then goes
                    // to EventLogger with the position map.
                    if (!TextUtils.isEmpty(eventId)) {
                        StaticsService.INSTANCE.updatePhoneNumber(LoginFacade.getPhoneNumber());
                        StaticsService.INSTANCE.updatePosition(LocationInfo.latitude, LocationInfo.longitude);
                        if (!TextUtils.isEmpty(FingerprintUtils.getFingerprint())) {
                            StaticsService.INSTANCE.updateFingerPrint(FingerprintUtils.getFingerprint());
                        }
                        // The label argument is a fixed string passed as it stands.
                        StaticsService.INSTANCE.onClickEvent(eventId, 12, "\u66f4\u591a\u5206\u671f\u9875\u5e7f\u544a");
                        EventLogger.logEvent(eventId, paramMap);
                    }
                }

                // A null item skips navigation, but the analytics above have already fired by this
                // point.
                ProductInfo productInfo = (ProductInfo) item;
                if (productInfo != null) {
                    PageRouter.open(mActivity, productInfo.nativePage);
                }
            }
        });

    }

    @OnClick(AppResources.Id.tv_back)
    public void back() {
        onBackPressed();
    }


    @OnClick(AppResources.Id.tv_back_home)
    public void backHome() {
        // Records the home-button event with an empty extra value before opening the fixed home
        // route.
        BiEventTracker.track(new BiEvent("002", "0007", "001").toString(), "");

        PageRouter.open(this, "demoapp://hybrid.example/page/xyd/home");
    }
}
