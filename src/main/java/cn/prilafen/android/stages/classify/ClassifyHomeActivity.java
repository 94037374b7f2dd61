package cn.prilafen.android.stages.classify;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.activity.search.SearchActivity;
import cn.prilafen.android.stages.api.PageContext;
import cn.prilafen.android.stages.api.StagesApi;
import cn.prilafen.android.stages.classify.adapter.ClassifyListAdapter;
import cn.prilafen.android.stages.classify.adapter.SecondaryClassifyAdapter;
import cn.prilafen.android.stages.classify.adapter.SecondaryClassifyTopBannerAdapter;
import cn.prilafen.android.stages.event.StagesGetClassifyInfoEvent;
import cn.prilafen.android.stages.model.ClassifyDetailBean;
import cn.prilafen.android.stages.model.ClassifyDetailInput;
import cn.prilafen.android.stages.model.MainClassifySummaryBean;
import cn.prilafen.android.stages.util.ActivityUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类：左侧一级分类（StagesApi.CLASSIFY_LIST），点选后右侧显示该分类的顶部图和二级 / 三级分类
 * （StagesApi.CLASSIFY_DETAIL）。左侧选中由 ClassifyListAdapter 经 StagesGetClassifyInfoEvent 通知。
 */
public class ClassifyHomeActivity extends BaseActivity {

    private ClassifyListAdapter classifyListAdapter;
    private SecondaryClassifyTopBannerAdapter bannerAdapter;
    private SecondaryClassifyAdapter secondaryAdapter;
    private DelegateAdapter delegateAdapter;
    private int requestedChannelId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.stages_activity_classify_home;
    }

    @Override
    protected void initView() {
        findViewById(R.id.stages_classify_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.stages_classify_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(ClassifyHomeActivity.this, "", "", "", false);
            }
        });
        RecyclerView left = findViewById(R.id.stages_classify_list);
        left.setLayoutManager(new LinearLayoutManager(this));
        classifyListAdapter = new ClassifyListAdapter(this);
        left.setAdapter(classifyListAdapter);

        RecyclerView right = findViewById(R.id.stages_classify_detail_list);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        right.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        right.setAdapter(delegateAdapter);
        bannerAdapter = new SecondaryClassifyTopBannerAdapter(this);
        secondaryAdapter = new SecondaryClassifyAdapter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadClassifyList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadClassifyList() {
        showLoading();
        NetClient.request(this, StagesApi.CLASSIFY_LIST, new PageContext(), new NetCallback<List<MainClassifySummaryBean>>() {
            @Override
            public void onSuccess(List<MainClassifySummaryBean> list, boolean fromCache) {
                if (ActivityUtils.isInvalid(ClassifyHomeActivity.this)) {
                    return;
                }
                hideLoading();
                if (list == null || list.isEmpty()) {
                    return;
                }
                classifyListAdapter.setClassifyList(list);
                loadDetail(list.get(0).channelId);
            }

            @Override
            public void onError(NetError error) {
                if (ActivityUtils.isInvalid(ClassifyHomeActivity.this)) {
                    return;
                }
                hideLoading();
                ToastUtils.show(ClassifyHomeActivity.this, error.getErrorMsg());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassifySelected(StagesGetClassifyInfoEvent event) {
        loadDetail(event.channelId);
    }

    private void loadDetail(final int channelId) {
        requestedChannelId = channelId;
        ClassifyDetailInput input = new ClassifyDetailInput();
        input.channelId = channelId;
        NetClient.request(this, StagesApi.CLASSIFY_DETAIL, input, new NetCallback<ClassifyDetailBean>() {
            @Override
            public void onSuccess(ClassifyDetailBean detail, boolean fromCache) {
                if (ActivityUtils.isInvalid(ClassifyHomeActivity.this) || channelId != requestedChannelId) {
                    return;
                }
                showDetail(detail);
            }

            @Override
            public void onError(NetError error) {
                if (!ActivityUtils.isInvalid(ClassifyHomeActivity.this)) {
                    ToastUtils.show(ClassifyHomeActivity.this, error.getErrorMsg());
                }
            }
        });
    }

    void showDetail(ClassifyDetailBean detail) {
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        if (detail != null && detail.banner != null) {
            bannerAdapter.setBanner(detail.banner, true);
            adapters.add(bannerAdapter);
        }
        if (detail != null && detail.list != null) {
            secondaryAdapter.setData(detail.list, true);
            adapters.add(secondaryAdapter);
        }
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }
}
