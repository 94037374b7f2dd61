package cn.prilafen.android.stages.activity;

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
import cn.prilafen.android.stages.adapter.ChannelAdsAdapter;
import cn.prilafen.android.stages.adapter.ChannelBrandsAdapter;
import cn.prilafen.android.stages.adapter.ChannelTargetAdapter;
import cn.prilafen.android.stages.adapter.ChannelTitleAdapter;
import cn.prilafen.android.stages.api.StagesApi;
import cn.prilafen.android.stages.commonview.TwoRecommendView;
import cn.prilafen.android.stages.home.adapter.HomeSingleAdAdapter;
import cn.prilafen.android.stages.model.ChannelHomeBean;
import cn.prilafen.android.stages.model.ChannelHomeInput;
import cn.prilafen.android.stages.util.ActivityUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类频道页（/page/stages/categoryHome，targetId 为频道）：首图、频道入口、热门活动广告、品牌馆、推荐。
 * 数据来自 StagesApi.CHANNEL_HOME（ChannelHomeBean）；推荐由 TwoRecommendView 按频道自己取。
 */
public class ChannelHomeActivity extends BaseActivity {

    private int targetId;
    private String targetName;
    private DelegateAdapter delegateAdapter;

    public static void start(Context context, int targetId, String targetName) {
        Intent intent = new Intent(context, ChannelHomeActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetName", targetName);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stages_activity_channel_home;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            targetId = getIntent().getIntExtra("targetId", 0);
            targetName = getIntent().getStringExtra("targetName");
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.stages_channel_title)).setText(targetName);
        findViewById(R.id.stages_channel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = findViewById(R.id.stages_channel_list);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        list.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        list.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        ChannelHomeInput input = new ChannelHomeInput();
        input.targetId = targetId;
        NetClient.request(this, StagesApi.CHANNEL_HOME, input, new NetCallback<ChannelHomeBean>() {
            @Override
            public void onSuccess(ChannelHomeBean bean, boolean fromCache) {
                if (ActivityUtils.isInvalid(ChannelHomeActivity.this)) {
                    return;
                }
                hideLoading();
                if (bean != null) {
                    showChannel(bean);
                }
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isInvalid(ChannelHomeActivity.this)) {
                    return;
                }
                hideLoading();
                ToastUtils.show(ChannelHomeActivity.this, error.getErrorMsg());
            }
        });
    }

    void showChannel(ChannelHomeBean bean) {
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        if (bean.bannerList != null && !bean.bannerList.isEmpty()) {
            HomeSingleAdAdapter banner = new HomeSingleAdAdapter(this);
            banner.setBanner(bean.bannerList.get(0));
            adapters.add(banner);
        }
        if (bean.targetList != null && !bean.targetList.isEmpty()) {
            ChannelTargetAdapter targets = new ChannelTargetAdapter(this);
            targets.setTargets(bean.targetList);
            adapters.add(targets);
        }
        if (bean.hotActivity != null && bean.hotActivity.adList != null && !bean.hotActivity.adList.isEmpty()) {
            ChannelTitleAdapter title = new ChannelTitleAdapter(this);
            title.setTitle(bean.hotActivity.title);
            adapters.add(title);
            ChannelAdsAdapter ads = new ChannelAdsAdapter(this);
            ads.ads = bean.hotActivity.adList;
            adapters.add(ads);
        }
        if (bean.brandClass != null && bean.brandClass.brandList != null && !bean.brandClass.brandList.isEmpty()) {
            ChannelTitleAdapter title = new ChannelTitleAdapter(this);
            title.setTitle(bean.brandClass.title);
            adapters.add(title);
            ChannelBrandsAdapter brands = new ChannelBrandsAdapter(this);
            brands.setBrands(bean.brandClass.brandList);
            adapters.add(brands);
        }
        if (bean.recommend != null) {
            ChannelTitleAdapter title = new ChannelTitleAdapter(this);
            title.setTitle(bean.recommend.title);
            adapters.add(title);
            TwoRecommendView recommendView = new TwoRecommendView(this);
            recommendView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            recommendView.init(this, targetId, findViewById(R.id.stages_channel_list));
            adapters.add(DelegateAdapter.simpleAdapter(recommendView));
        }
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }
}
