/*
 * Shows a two-column staggered grid of recommended items, loaded page by page over the network.
 * initData attaches a scroll listener and requests the first page. loadPage sends the request,
 * decorateList fills each item's display fields, and appendRecommendList merges the page into
 * recommendList and gives the adapter a list of even length. pageIndex holds the offset for the
 * next request; together with the requesting flag and the requestSeq counter it keeps one request
 * live at a time, while a settled scroll, an empty adapter and pullRefresh all call loadPage
 * again. The fragment also removes items on negative feedback and reports page start and leave
 * events to StatHelper.
 */
package cn.prilafen.host.pontos.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.fragment.BaseFragment;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.view.PontosInnerRecyclerView;
import cn.prilafen.android.pontos.PontosFragmentActivity;
import cn.prilafen.android.pontos.constants.PontosKeys;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.model.HomePageGoodsInput;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.utils.EventIdBuilder;
import cn.prilafen.host.view.FixTitleHeaderView;
import cn.prilafen.host.view.popup.HostInterestPopupWindow;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 今日推荐
 */
@NBSInstrumented
public class PontosHomeRecommendFragment extends BaseFragment implements PontosInnerRecyclerView.NeedInterceptListener, PontosRecommendGridAdapter.OnListEmptyListener, PontosRecommendGridAdapter.OnFeedbackListener {

    private PontosInnerRecyclerView recyclerView;

    private PontosRecommendGridAdapter adapter;

    /**
     * Item offset sent as the next request's index. It stays 0 until a non-empty page arrives, and
     * a value of 0 also selects the 20-item first-page size and makes appendRecommendList clear
     * the old items.
     */
    private int pageIndex = 0;

    private Context activity;

    private boolean firstShow = true;
    private boolean loading = false;

    /**
     * 列表对于商品数据
     */
    private List<HomeRecomendInfo> recommendList;

    /**
     * 回到今日推荐的按钮
     */
    private ImageView toRecommendButton;

    /**
     * 返回最顶部的按钮
     */
    private ImageView toTopButton;

    /**
     * Page offset read from the fragment arguments; stays 0 when no arguments were passed.
     */
    private int argOffset;

    int scrollX = 0;
    int scrollY = 0;
    int[] location = new int[2];

    // 42dp plus the offset passed in the arguments
    int toolbarOffset = DensityUtils.dip2px(BaseConfig.getAppContext(), 42f);


    @Override
    protected int getContentLayout() {
        return R.layout.host_pontos_home_recommend_fragment;
    }

    /**
     * Field initializers have already run, so toolbarOffset holds the 42dp base before argOffset
     * is added to it.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            argOffset = getArguments().getInt(PontosKeys.KEY_PAGE_OFFSET);
            toolbarOffset += argOffset;
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        activity = getActivity();
        recyclerView = (PontosInnerRecyclerView) mRootLayout.findViewById(R.id.rv_home_list);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setMaxY(BaseConfig.getScreenHeight() + DensityUtils.dip2px(getContext(), 54f));
        // Intercept requests raised by the list reach the host activity through onNeedIntercept.
        recyclerView.setNeedIntercepectListener(this);
        // With no item animator, items removed by feedback and pages set on the adapter are drawn
        // without animation.
        recyclerView.setItemAnimator(null);

        // The list gets 9dp of side padding, and SpacingItemDecoration adds 3dp on the left and
        // right of each item and 6dp below it.
        int spacing = DensityUtils.dip2px(getContext(), 9f);
        recyclerView.setPadding(spacing, 0, spacing, 0);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dip2px(getContext(), 3f)));
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the layout manager does not move items between columns by itself;
        // the scroll listener calls invalidateSpanAssignments near the top to rebalance the
        // columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PontosRecommendGridAdapter(getContext());

        adapter.setFeedbackListener((PontosRecommendGridAdapter.OnFeedbackListener) this);
        adapter.setOnListEmptyListener((PontosRecommendGridAdapter.OnListEmptyListener) this);
        recyclerView.setAdapter(adapter);
        // A dedicated pool with per-view-type caps above RecyclerView's default of 5 keeps more
        // cards of each type ready for reuse.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        recycledViewPool.setMaxRecycledViews(8001, 20);
        recycledViewPool.setMaxRecycledViews(8005, 10);
        recycledViewPool.setMaxRecycledViews(8004, 10);
        recycledViewPool.setMaxRecycledViews(8003, 10);
        recycledViewPool.setMaxRecycledViews(8002, 10);

        toRecommendButton = (ImageView) mRootLayout.findViewById(R.id.home_to_rmd_item);
        toTopButton = (ImageView) mRootLayout.findViewById(R.id.home_to_top_item);
        toRecommendButton.setVisibility(View.GONE);
        toTopButton.setVisibility(View.GONE);

        // toRecommendButton has no case in onClick, so its clicks fall through to the base
        // fragment's onClick.
        toRecommendButton.setOnClickListener(this);
        toTopButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        setupScrollListener();
        // pageIndex is still 0 here, so the first request asks for 20 items from offset 0.
        loadPage(true, pageIndex);
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) PontosHomeRecommendFragment.this.recyclerView.getLayoutManager();
                // State 0 is SCROLL_STATE_IDLE, so this work runs only after scrolling has
                // settled.
                if (newState == 0 && layoutManager != null) {
                    // Passing null makes the layout manager allocate an array with one entry per
                    // column, so index 1 is the second column.
                    int[] lastVisibleItem = layoutManager.findLastVisibleItemPositions(null);

                    // When the second column's last visible position passes pageIndex, the next
                    // page is requested from pageIndex. loadPage returns at once if a request is
                    // already running, but the adapter's load-more state is still set.
                    if (lastVisibleItem[1] > pageIndex) {
                        loadPage(pageIndex <= 0, pageIndex);
                        adapter.setLoadMoreState(true, false);
                    }

                    // Both columns' first fully visible positions are read. Spans are reassigned
                    // unless both positions are past 1, so the reassignment happens only when the
                    // list is at or near the top.
                    int[] firstPos = new int[2];
                    layoutManager.findFirstCompletelyVisibleItemPositions(firstPos);
                    if(firstPos[0] > 1 && firstPos[1] > 1) {
                    } else {
                        layoutManager.invalidateSpanAssignments();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on the first resume and never set back.
        firstShow = false;
        StatHelper.trackPageStart("2010801002", "今日推荐tab页面", "", getReferer(), StatHelper.getLastSpm(), StatHelper.getLastScm(), "");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatHelper.trackPageLeave("2010801002");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes, for example in a pager, report start and leave under the same page
        // id that onResume and onPause use.
        if (isVisibleToUser) {
            StatHelper.trackPageStart("2010801002", "今日推荐tab页面", "", getReferer(), StatHelper.getLastSpm(), StatHelper.getLastScm(), "");
        } else {
            StatHelper.trackPageLeave("2010801002");
        }
    }

    private String getReferer() {
        // The referer is taken from the host activity when it is a CommonBaseActivity; any other
        // host gives an empty string.
        if (activity instanceof CommonBaseActivity) {
            return ((CommonBaseActivity) activity).mReferer;
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.home_to_top_item:
                // Jumps to the top without smooth scrolling, then hides the button.
                recyclerView.scrollToPosition(0);
                toTopButton.setVisibility(View.GONE);
                break;
            default:
                super.onClick(v);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onFeedbackClick(View view, HomeRecomendInfo bean, boolean interest) {
        if (adapter == null) {
            return;
        }
        if (interest) {
            HostInterestPopupWindow popupWindow = new HostInterestPopupWindow(MainActivity.mainWindow);
            popupWindow.updateNoIterestView(bean);
            popupWindow.showAtView(view);
            //刷新页面移除不感兴趣商品
            popupWindow.setOnRemoveListner(new HostInterestPopupWindow.RemoveListener() {
                @Override
                public void onRemove(HomeRecomendInfo data) {
                    adapter.removeItem(data);
                }
            });
        } else {
            //刷新页面移除不感兴趣商品
            adapter.removeItem(bean);
        }
    }

    /**
     * For page 0, recommendList is cleared or created before adding, so a refresh replaces the old
     * items while later pages append. pageIndex moves to newIndex only for a non-empty list; a
     * null or empty list leaves pageIndex and the adapter's items unchanged and only resets the
     * load-more state.
     */
    public void appendRecommendList(List<HomeRecomendInfo> list, int newIndex) {
        if (adapter == null) {
            return;
        }
        if (pageIndex == 0) {
            if (recommendList != null) {
                recommendList.clear();
            } else {
                recommendList = new ArrayList<>();
            }
        }
        if (list != null && !list.isEmpty()) {
            recommendList.addAll(list);
            pageIndex = newIndex;
            // An odd total is shown without its last item so the two columns stay paired. For
            // example, 21 items show 20; after a further 10-item page the 31 items show 30, and
            // the held-back item stays in recommendList.
            if (recommendList.size() > 0 && (recommendList.size() % 2 != 0)) {
                adapter.setRecommendList(recommendList.subList(0, recommendList.size() - 1));
            } else {
                adapter.setRecommendList(recommendList);
            }
        }
        adapter.setLoadMoreState(false, false);
    }

    /**
     * Bumping requestSeq makes any in-flight callback drop its result, and clearing requesting
     * lets the new first-page request go out at once instead of being refused.
     */
    public void pullRefresh() {
        recyclerView.scrollToPosition(0);
        pageIndex = 0;
        requestSeq++;
        requesting = false;
        loadPage(true, pageIndex);
    }

    public void scrollTtop() {
        // After the base class's own handling, the list is also reset to position 0.
        super.scrollTtop();
        recyclerView.scrollToPosition(0);
    }

    private boolean requesting = false;

    private int requestSeq = 0;

    /**
     * The requesting flag allows only one request at a time; every outcome of the current request
     * resets it before appending, and a refresh replaces a running request.
     */
    public void loadPage(final boolean firstPage, final int offset) {
        if (requesting) {
            return;
        }
        requesting = true;
        // Captured so a callback can tell whether pullRefresh has started a newer request since
        // this one.
        final int seq = requestSeq;
        final HomePageGoodsInput input = new HomePageGoodsInput();
        // offset is an item index, not a page number, since newIndex below advances it by item
        // count.
        input.index = offset;
        input.pageSize = firstPage ? 20 : 10;
        input.city = FixTitleHeaderView.getCityName();

        NetClient.request(getActivity(), ApiRequest.recommendItem, input, new NetCallback<List<HomeRecomendInfo>>() {
            @Override
            public void onSuccess(List<HomeRecomendInfo> data, boolean fromCache) {
                if (seq != requestSeq) {
                    return;
                }
                requesting = false;
                // An empty page passes the old offset, so pageIndex is unchanged and the next
                // trigger asks for the same range again.
                if (data == null || data.isEmpty()) {
                    appendRecommendList(null, offset);
                    return;
                }
                // Advances by the number of items received, capped at the page size. For offset 20
                // with a 10-item request, 7 items back gives 27 and 15 items back still gives 30.
                int newIndex = offset + Math.min(data.size(), input.pageSize);
                appendRecommendList(decorateList(data), newIndex);
            }

            @Override
            public void onError(NetError error) {
                if (seq != requestSeq) {
                    return;
                }
                requesting = false;
                // A failed request clears requesting and resets the load-more state but keeps
                // pageIndex, so the same offset is retried on the next trigger.
                appendRecommendList(null, offset);
            }
        });
    }

    /**
     * Fills the display fields of each non-null item in place and returns the same list; null or
     * empty input comes back unchanged.
     */
    public List<HomeRecomendInfo> decorateList(List<HomeRecomendInfo> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }
        for (HomeRecomendInfo item : list) {
            if (item == null) {
                continue;
            }
            decorateInfo(item);
        }

        return list;
    }

    /**
     * Picks display fields by recType. A null type and "product" use recommendImageUrl and a sales
     * count; train, call, flight, film and any other type use pic and subTitle and leave the sales
     * count empty. In every branch the suggested price is blanked when its parsed value is not
     * above the price: suggested 89 with price 89 gives an empty string, while 99 with 89 is kept.
     */
    private HomeRecomendInfo decorateInfo(HomeRecomendInfo info) {
        String showPicUrl;
        String showTitle;
        String showSubTitle = "";
        String showPrice;
        String showSuggestPrice;
        String saleCount = "";
        if (info.recType == null) {
            showPicUrl = info.recommendImageUrl;
            showTitle = info.title;
            showPrice = info.price;
            showSuggestPrice = info.suggestPrice;
            showSuggestPrice = (Formatter2.parseNumber(showSuggestPrice) <= Formatter2.parseNumber(showPrice)) ? "" : showSuggestPrice;
            // gpProduct items take their count from soldNum, the others from displaySalesCount.
            saleCount = info.gpProduct ? formatSalesCount(info.soldNum) : formatSalesCount(info.displaySalesCount);
        } else {
            switch (info.recType) {
                case "train":
                case "call":
                case "flight":
                    showPicUrl = info.pic;
                    showTitle = info.title;
                    showSubTitle = info.subTitle;
                    showPrice = info.price;
                    showSuggestPrice = info.suggestPrice;
                    showSuggestPrice = (Formatter2.parseNumber(showSuggestPrice) <= Formatter2.parseNumber(showPrice)) ? "" : showSuggestPrice;
                    break;
                case "film":
                    showTitle = info.title;
                    showSubTitle = info.subTitle;
                    showPrice = info.price;
                    showSuggestPrice = info.suggestPrice;
                    showSuggestPrice = (Formatter2.parseNumber(showSuggestPrice) <= Formatter2.parseNumber(showPrice)) ? "" : showSuggestPrice;
                    showPicUrl = info.pic;
                    break;
                case "product":
                    showPicUrl = info.recommendImageUrl;
                    showTitle = info.title;
                    showPrice = info.price;
                    showSuggestPrice = info.suggestPrice;
                    showSuggestPrice = (Formatter2.parseNumber(showSuggestPrice) <= Formatter2.parseNumber(showPrice)) ? "" : showSuggestPrice;
                    saleCount = info.gpProduct ? formatSalesCount(info.soldNum) : formatSalesCount(info.displaySalesCount);
                    break;
                default:
                    showPicUrl = info.pic;
                    showTitle = info.title;
                    showSubTitle = info.subTitle;
                    showPrice = info.price;
                    showSuggestPrice = info.suggestPrice;
                    showSuggestPrice = (Formatter2.parseNumber(showSuggestPrice) <= Formatter2.parseNumber(showPrice)) ? "" : showSuggestPrice;
                    break;
            }

        }
        info.showPicUrl = showPicUrl;
        info.showTitle = showTitle;
        info.showSubTitle = showSubTitle;
        info.showPrice = showPrice;
        info.showSuggestPrice = showSuggestPrice;
        info.saleCount = saleCount;

        // priceBase holds the host_price_base string only when isShowQi is set; otherwise it is
        // empty.
        info.priceBase = info.isShowQi ? BaseConfig.getAppContext().getString(R.string.host_price_base) : "";

        return info;
    }

    /**
     * Counts of 10000 or more are divided by 10000, passed to EventIdBuilder.formatDecimal and
     * suffixed with 万, so 25000 becomes formatDecimal(2.5) followed by 万. Counts from 1 to 9999
     * are shown as they are, and zero or a negative count gives an empty string.
     */
    private String formatSalesCount(int count) {
        String saleCount = "";
        if (count >= 10000) {
            saleCount = EventIdBuilder.formatDecimal(count * 1.0 / 10000) + "万";
        } else if (count > 0) {
            saleCount = String.valueOf(count);
        }
        return saleCount;
    }

    @Override
    public void onListEmpty() {
        loadPage(pageIndex <= 0, pageIndex);
        adapter.setLoadMoreState(true, false);
    }

    @Override
    public void onNeedIntercept(boolean needIntercept) {
        if (getActivity() instanceof PontosFragmentActivity) {
            ((PontosFragmentActivity) getActivity()).setNeedIntercept(needIntercept);
        }
    }
}
