package cn.prilafen.android.stages.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.activity.search.SearchActivity;
import cn.prilafen.android.stages.api.PageContext;
import cn.prilafen.android.stages.api.StagesApi;
import cn.prilafen.android.stages.home.adapter.HomeBottomAdapter;
import cn.prilafen.android.stages.home.adapter.HomeMultiAdsAdapter;
import cn.prilafen.android.stages.home.adapter.HomeRecommendTitleAdapter;
import cn.prilafen.android.stages.home.adapter.HomeSingleAdAdapter;
import cn.prilafen.android.stages.home.adapter.ProductAdapter;
import cn.prilafen.android.stages.home.adapter.TargetAdapter;
import cn.prilafen.android.stages.model.HomeBean;
import cn.prilafen.android.stages.util.ActivityUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页：搜索栏、轮播首图、频道入口（targetListShowPolicy "10" 每行 5 个，否则 4 个）、广告位、
 * "为你推荐"商品与底部"到底了"。数据来自 StagesApi.HOME（HomeBean）。hasBackIcon 为真时显示返回。
 */
public class StagesMainActivity extends BaseActivity {

    private boolean hasBackIcon;
    private String searchTip;
    private HomeSingleAdAdapter bannerAdapter;
    private TargetAdapter targetAdapter;
    private HomeMultiAdsAdapter adsAdapter;
    private HomeRecommendTitleAdapter recommendTitleAdapter;
    private ProductAdapter productAdapter;
    private HomeBottomAdapter bottomAdapter;
    private DelegateAdapter delegateAdapter;
    private int spanCount = 4;

    public static void start(Context context, boolean hasBackIcon) {
        Intent intent = new Intent(context, StagesMainActivity.class);
        intent.putExtra("hasBackIcon", hasBackIcon);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stages_activity_main_home;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        hasBackIcon = getIntent() != null && getIntent().getBooleanExtra("hasBackIcon", false);
    }

    @Override
    protected void initView() {
        View back = findViewById(R.id.stages_home_back);
        back.setVisibility(hasBackIcon ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.stages_home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(StagesMainActivity.this, "", searchTip, "", false);
            }
        });
        RecyclerView list = findViewById(R.id.stages_home_list);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        list.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        list.setAdapter(delegateAdapter);
        bannerAdapter = new HomeSingleAdAdapter(this);
        adsAdapter = new HomeMultiAdsAdapter(this);
        recommendTitleAdapter = new HomeRecommendTitleAdapter(this);
        productAdapter = new ProductAdapter(this, 1, getString(R.string.stages_flow_home_main_name));
        bottomAdapter = new HomeBottomAdapter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        loadHome();
    }

    private void loadHome() {
        showLoading();
        NetClient.request(this, StagesApi.HOME, new PageContext(), new NetCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean home, boolean fromCache) {
                if (ActivityUtils.isInvalid(StagesMainActivity.this)) {
                    return;
                }
                hideLoading();
                if (home == null) {
                    return;
                }
                showHome(home);
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isInvalid(StagesMainActivity.this)) {
                    return;
                }
                hideLoading();
                ToastUtils.show(StagesMainActivity.this, error.getErrorMsg());
            }
        });
    }

    /**
     * 按数据重排各区：首图、频道入口、广告、推荐标题与商品、底部
     */
    void showHome(HomeBean home) {
        searchTip = home.searchTip;
        if (searchTip != null && !searchTip.isEmpty()) {
            ((TextView) findViewById(R.id.stages_home_search)).setText(searchTip);
        }
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        if (home.bannerList != null && !home.bannerList.isEmpty()) {
            bannerAdapter.setBanner(home.bannerList.get(0));
            adapters.add(bannerAdapter);
        }
        if (home.targetList != null && !home.targetList.isEmpty()) {
            int span = HomeBean.POLICY_10.equals(home.targetListShowPolicy) ? 5 : 4;
            if (targetAdapter == null || span != spanCount) {
                spanCount = span;
                targetAdapter = new TargetAdapter(this, spanCount);
            }
            targetAdapter.setTargets(home.targetList);
            adapters.add(targetAdapter);
        }
        if (home.adList != null && !home.adList.isEmpty()) {
            adsAdapter.setAds(home.adList);
            adapters.add(adsAdapter);
        }
        if (home.recommend != null && home.recommend.productList != null && !home.recommend.productList.isEmpty()) {
            recommendTitleAdapter.setTitle(home.recommend.title);
            adapters.add(recommendTitleAdapter);
            productAdapter.setProducts(home.recommend.productList);
            adapters.add(productAdapter);
            bottomAdapter.setVisible(true);
            adapters.add(bottomAdapter);
        }
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getTracePageId() {
        return "2010101001";
    }
}
