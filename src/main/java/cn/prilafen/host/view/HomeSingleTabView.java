/*
 * Shows a two-column grid of recommended items for one tab, loaded page by page from the network.
 * On creation it shows the list cached in HomePrefs under the tab name, then requests the first
 * page: at once if the cache is empty, after two seconds otherwise. More pages load when scrolling
 * stops near the end or when the adapter calls loadMore. Each page is formatted by
 * handleRecommendList and added by appendData, and the first page also replaces the cache.
 * mPageIndex holds the item offset for the next request, while mIsLoadingRecommend and mIsLastPage
 * keep requests from overlapping or running past the end.
 */
package cn.prilafen.host.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.view.decoration.SpaceItemDecoration;
import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.event.BackTopEvent;
import cn.prilafen.host.home.adapter.HomeFloatBallAdapter;
import cn.prilafen.host.home.adapter.HomePageSingleRecommendGridAdapter;
import cn.prilafen.host.model.HomePageGoodsInput;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.utils.EventIdBuilder;
import cn.prilafen.host.utils.HomePrefs;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomeSingleTabView extends RelativeLayout implements HomePageSingleRecommendGridAdapter.LoadMoreListener {

    private Context mContext;
    private GridLayoutManager mLayoutManager;
    private HomePageSingleRecommendGridAdapter mGridAdapter;
    private NestedRecyclerView mRecyclerView;
    private ImageView mBackTopIv;
    private LinearLayout mLayout;
    /**
     * Handed to the adapter through setRecommendList; it is cleared and refilled in place on
     * refresh and on the first page.
     */
    private List<HomeRecomendInfo> mDatas;
    /**
     * Offset of the next item to request, not a page number; it grows by the number of items
     * received.
     */
    private int mPageIndex;
    private boolean mIsLoadingRecommend;
    private boolean mIsLastPage;
    private int mTabIndex;
    private LibTransformDetail mDetail;
    private HomeFloatBallAdapter mFloatBallAdapter;

    public HomeSingleTabView(Context context, LibTransformDetail detail, int index, HomeFloatBallAdapter adapter) {
        super(context);
        mContext = context;
        mTabIndex = index;
        this.mDetail = detail;
        this.mFloatBallAdapter = adapter;
        init();
    }

    public void setParent(RecyclerView view) {
        mRecyclerView.setParent(view);
    }

    public void setOncloseListener(HomePageSingleRecommendGridAdapter.ItemCloseListener listener) {
        if (null != mGridAdapter) {
            mGridAdapter.setCloseListener(listener);
        }
    }

    public void removeItem(HomeRecomendInfo item) {
        mGridAdapter.removeItem(item);
    }

    /**
     * Resets paging and reloads the first page with a page size of 20; mDatas is emptied before
     * the request, and the grid is redrawn only when the response comes back.
     */
    public void refresh() {
        if (mDatas != null) {
            mDatas.clear();
        }
        mPageIndex = 0;
        mIsLastPage = false;
        loadRecommendData(mPageIndex, true);
    }

    private void init() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.host_single_tab_view_layout, this);
        mRecyclerView = (NestedRecyclerView) view.findViewById(R.id.host_single_list);
        mLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Every item takes one column except the adapter's last position, which spans both: with
        // 11 items, positions 0 to 9 take one column each and position 10 takes two.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == mGridAdapter.getItemCount() - 1) ? 2 : 1;
            }
        });
        // Spacing of 9 dp, converted to pixels, for a grid of 2 columns.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, DensityUtils.dpToPx(getContext(), 9.0F)));
        mGridAdapter = new HomePageSingleRecommendGridAdapter(getContext());
        mGridAdapter.setLoadMoreListener(this);
        // Cached list for this tab, keyed by the tab name read from mDetail; it may be null.
        mDatas = HomePrefs.getRecommendList(EventIdBuilder.getDetailValue(mDetail, "tabName"));
        mGridAdapter.setRecommendList(mDatas);
        mRecyclerView.setAdapter(mGridAdapter);
        mBackTopIv = (ImageView)view.findViewById(R.id.iv_back_to_top);
        mLayout = (LinearLayout)view.findViewById(R.id.ll_default_layout);
        mBackTopIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mBackTopIv.setVisibility(GONE);
                mRecyclerView.scrollToPosition(0);
                EventBus.getDefault().post(new BackTopEvent());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // An empty cache loads at once; otherwise the cached items stay on screen for 2000 ms
        // before the first page is requested.
        if (mDatas == null || mDatas.isEmpty()) {
            loadRecommendData(mPageIndex, true);
        } else {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRecommendData(mPageIndex, true);
                }
            }, 2000);
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Compares the last visible position with the item offset: with mPageIndex 30,
                    // stopping at position 21 or later (21 + 10 > 30) loads the next page.
                    int position = mLayoutManager.findLastVisibleItemPosition();
                    if (position + 10 > mPageIndex && !mIsLastPage && !mIsLoadingRecommend) {
                        loadRecommendData(mPageIndex, false);
                    }
                    // The back-to-top button shows only once the last visible position is past 20.
                    mBackTopIv.setVisibility(position > 20 ? VISIBLE : GONE);
                    if (mFloatBallAdapter != null) {
                        // Passes 255 when scrolling stops and 127 while scrolling.
                        mFloatBallAdapter.refreshBallImage(255);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mFloatBallAdapter != null) {
                    mFloatBallAdapter.refreshBallImage(127);
                }

            }
        });
    }

    public int getIndex(){
        return mTabIndex;
    }

    /**
     * Requests items from offset index, 20 of them on refresh and 10 otherwise, with the city and
     * the tab name. mIsLoadingRecommend stays true until either callback clears it. The context
     * must be a FragmentActivity, or the cast fails.
     */
    private void loadRecommendData(final int index, final boolean isRefresh) {
        mIsLoadingRecommend = true;
        final HomePageGoodsInput input = new HomePageGoodsInput();
        final String tabName = EventIdBuilder.getDetailValue(mDetail, "tabName");
        input.index = index;
        input.pageSize = isRefresh ? 20 : 10;
        input.city = FixTitleHeaderView.getCityName();
        input.recTab = tabName;
        NetClient.request((FragmentActivity) getContext(), ApiRequest.recommendItem,
                input, new NetCallback<List<HomeRecomendInfo>>() {
                    @Override
                    public void onSuccess(List<HomeRecomendInfo> result, boolean isCache) {
                        mIsLoadingRecommend = false;
                        // A null or empty response ends paging. If nothing has been loaded yet
                        // (mPageIndex <= 0), the grid is cleared, the empty result is saved for
                        // this tab, and the default layout replaces the list.
                        if (result == null || result.isEmpty()) {
                            mIsLastPage = true;
                            mGridAdapter.showLoadEnd();
                            if (mPageIndex <= 0) {
                                if (mDatas != null) {
                                    mDatas.clear();
                                }
                                mGridAdapter.notifyDataSetChanged();
                                HomePrefs.saveRecommendList(tabName, result);
                                mLayout.setVisibility(VISIBLE);
                                mRecyclerView.setVisibility(GONE);
                            }

                        } else {
                            mLayout.setVisibility(GONE);
                            mRecyclerView.setVisibility(VISIBLE);
                            // handleRecommendList edits the items in place before they are
                            // appended.
                            List<HomeRecomendInfo> recommendList = handleRecommendList(result);
                            appendData(recommendList, tabName);
                            // Advances by the items received, capped at the page size: from offset
                            // 20 with 10 requested and 12 returned, the next offset is 30.
                            mPageIndex = index + Math.min(result.size(), input.pageSize);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        mIsLoadingRecommend = false;
                    }
                });
    }

    /**
     * Runs before mPageIndex is advanced, so on the first page it still reads 0: the old list is
     * replaced and the page is saved as the tab's cache. Later pages are only appended.
     */
    private void appendData(List<HomeRecomendInfo> list, String tabName) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (mPageIndex <= 0) {
            if (mDatas == null) {
                mDatas = new ArrayList<HomeRecomendInfo>();
            } else {
                mDatas.clear();
            }
            HomePrefs.saveRecommendList(tabName, list);
        }
        mDatas.addAll(list);
        mGridAdapter.setRecommendList(mDatas);
        mGridAdapter.notifyDataSetChanged();
    }

    private List<HomeRecomendInfo> handleRecommendList(List<HomeRecomendInfo> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }
        for (HomeRecomendInfo info: list) {
            if (info == null) {
                continue;
            }
            handleRecommendInfo(info);
        }
        return list;
    }

    /**
     * Fills the display fields. The sale count is set only for "product" items, from soldNum for
     * gpProduct items and from displaySalesCount otherwise. vipPrice is blanked when it is not
     * below price, and priceBase gets a resource string only when isShowQi is set.
     */
    private HomeRecomendInfo handleRecommendInfo(HomeRecomendInfo info) {
        String saleCount = "";
        if ("product".equals(info.recType)) {
            saleCount = info.gpProduct ? getSoldNum(info.soldNum) : getSoldNum(info.displaySalesCount);
        }
        if (Formatter2.toNumber(info.vipPrice) >= Formatter2.toNumber(info.price)) {
            info.vipPrice = "";
        }
        info.saleCount = saleCount;
        info.priceBase = info.isShowQi ? mContext.getString(R.string.host_price_base) : "";
        return info;
    }

    /**
     * Counts of 10000 or more become a value in ten-thousands from
     * EventIdBuilder.formatTenThousand followed by 万; for example, 25000 passes 2.5. Counts from 1
     * to 9999 are shown as they are, and zero or negative counts give an empty string.
     */
    private String getSoldNum(int salesCount) {
        String curNum = "";
        if ( salesCount >= 10000 ) {
            curNum = EventIdBuilder.formatTenThousand(salesCount * 1.0 / 10000) + "万";
        } else if ( salesCount > 0 ) {
            curNum = String.valueOf(salesCount);
        }
        return curNum;
    }

    @Override
    public void loadMore() {
        if (mIsLastPage || mIsLoadingRecommend) {
            return;
        }
        loadRecommendData(mPageIndex, false);
    }
}
