/*
 * Shows one channel's article feed, identified by id, as a RecyclerView inside a
 * TwinklingRefreshLayout that only supports pulling up to load more. Only the constructor taking
 * data and a request id inflates the layout. It then shows the given articles or, with null data,
 * shows a loading view and fetches the first page. getSingleUCMessage sends the request, paging
 * from the last loaded article's recoid and grabTime. It then feeds the results to the adapter,
 * posts a RefreshEvent on EventBus and closes the load-more footer.
 */
package cn.prilafen.host.view.uc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListener;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.ScreenUtils;
import cn.prilafen.android.lib.base.location.city.CityUtil;
import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.host.MainApplication;
import cn.prilafen.host.biz.HostBizManager;
import cn.prilafen.host.biz.HostBizUrlFactory;
import cn.prilafen.host.biz.event.RefreshEvent;
import cn.prilafen.host.home.adapter.UCMessageListAdapterNew;
import cn.prilafen.host.model.UCArticle;
import cn.prilafen.host.model.UCSingleMessageRequest;
import cn.prilafen.host.model.UCSingleMessageResponse;

import com.prilafen.app.ui.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ralderel.http.UrlFactory;

/**
 * 个人中心单个消息流
 */

public class UCSingleMessageView extends RelativeLayout {

    RecyclerView recylerView;

    View loadingView;

    public UCSingleMessageView(Context context, List<UCArticle> data, long requestId) {
        super(context);

        // data and id must be set before init, which reads both to choose between showing data and
        // requesting the first page.
        this.data = data;
        this.id = requestId;

        init();
    }

    /**
     * Does not call init, so the list, refresh layout and adapter stay null when the view is built
     * this way.
     */
    public UCSingleMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UCSingleMessageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Articles currently shown; replaced by whatever the adapter's loadArticles returns after each
     * successful load, and used to find the last article for paging.
     */
    private List<UCArticle> data;

    private UCMessageListAdapterNew adapter;

    public long id;

    private TwinklingRefreshLayout mRefreshView;

    private void init() {
        View view = inflate(getContext(), R.layout.host_uc_message_list, this);
        this.recylerView = (RecyclerView) view.findViewById(R.id.host_uc_list);
        recylerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // pull refresh view
        mRefreshView = (TwinklingRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRefreshView.setBottomView(new UCPullDownView(getContext()));
        mRefreshView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // 没有已加载的数据时按首次加载请求
                UCArticle lastArticle = (data == null || data.isEmpty()) ? null : data.get(data.size() - 1);
                // The last article's recoid and grabTime become the paging cursor in
                // getSingleUCMessage.
                getSingleUCMessage(id, lastArticle, false);
            }
        });
        mRefreshView.setNestedScrollingEnabled(false);
        // Pull-down refresh and overscroll are turned off, leaving load-more as the only gesture
        // this layout handles.
        mRefreshView.setEnableRefresh(false);
        mRefreshView.setEnableOverScroll(false);
        adapter = new UCMessageListAdapterNew(getContext());
        recylerView.setAdapter(adapter);

        loadingView = view.findViewById(R.id.host_uc_loading_default);
        // An empty but non-null list still counts as preloaded data and hides the loading view
        // without a request.
        if (data != null) {
            loadingView.setVisibility(View.GONE);
            recylerView.setVisibility(VISIBLE);
            adapter.loadArticles(data, false);
        } else {
            loadingView.setVisibility(VISIBLE);
            getSingleUCMessage(id, null, false);
        }
    }

    public void backTop() {
        recylerView.smoothScrollToPosition(0);
    }

    /**
     * The callback captures article and isRefresh, so each response is handled according to the
     * request that produced it; isRefresh is only forwarded in the RefreshEvent.
     */
    public void getSingleUCMessage(final long channelId, final UCArticle article, final boolean isRefresh) {
        HostBizManager hostBizManager = HostBizManager.getInstance();
        ApiCallback<UCSingleMessageResponse> apiCallback = new ApiCallback<UCSingleMessageResponse>() {
            @Override
            public void onSuccess(UCSingleMessageResponse response, boolean fromCache) {

                boolean isFirstLoad;
                if (article == null) {
                    isFirstLoad = true;
                } else {
                    isFirstLoad = false;
                }

                // An empty or null first-load response leaves the loading view visible and the
                // list unchanged.
                if (response != null && response.articles != null && response.articles.size() > 0) {

                    recylerView.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    if (!isFirstLoad) {
                        // 加载更多时去掉返回结果的最后一条
                        response.articles.remove(response.articles.size() - 1);
                    }

                    data = adapter.loadArticles(response.articles, !isFirstLoad);

                    // Only a first load scrolls back to the top; appended pages keep the current
                    // position.
                    if (isFirstLoad) {
                        recylerView.smoothScrollToPosition(0);
                    }
                }

                // Size is read after the removal above: a load-more page of 10 appends 9 and
                // reports 9, while a page of exactly 1 is passed on as an empty list and reported
                // as false with 0.
                if (response == null || response.articles == null || response.articles.size() == 0) {
                    EventBus.getDefault().post(new RefreshEvent(false, 0, isRefresh));
                } else {
                    EventBus.getDefault().post(new RefreshEvent(true, response.articles.size(), isRefresh));
                }
                // Called on success and on error alike, so the load-more footer closes whatever
                // the outcome.
                mRefreshView.finishLoadMore();
            }

            @Override
            public void onError(ApiError apiError) {
                EventBus.getDefault().post(new RefreshEvent(false, 0, isRefresh));
                mRefreshView.finishLoadMore();
            }
        };

        UrlFactory factory = new HostBizUrlFactory(hostBizManager);
        factory.setConvertToHttpsEnable();
        UCSingleMessageRequest request = new UCSingleMessageRequest();
        request.appName = MainApplication.getInstance().getString(R.string.host_app_name);
        request.appVersion = DensityUtil.getAppVersion(MainApplication.getInstance());
        request.cityName = CityUtil.getCityName();
        request.deviceNo = ScreenUtils.getDeviceNo();
        request.netType = HostBizManager.getNetType();
        request.deviceType = 1;
        request.cityCode = ScreenUtils.getCityCode();
        request.clientNo = HostBizManager.getClientNo();
        request.contentRatio = 100;

        request.channelId = channelId;

        // A first-load request (method 0) carries no recoid or grabTime; a paging request (method
        // 1) takes both from the given article.
        if (article == null) {
            request.method = 0;
        } else {
            request.method = 1;
            request.recoid = article.recoid;
            request.grabTime = article.grabTime;
        }

        hostBizManager.sendRequest(factory, request, apiCallback);
    }
}
