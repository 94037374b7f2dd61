/*
 * Builds a home page as one RecyclerView whose sections come from a chain of vlayout sub-adapters
 * joined by a DelegateAdapter, and fills each section from callbacks of a HomeDataPresenter. Setup
 * runs in a fixed order: initContentView finds the views and creates the layout manager, then
 * initData creates and attaches the sub-adapters, wires pull-to-refresh and scroll listeners, and
 * finally starts the presenter's first loads. recommendStartPosition, the flat row index where the
 * recommendation grid begins, is shared by the scroll callbacks and the jump buttons, and it is
 * recomputed when the rows above the grid change. Recommendation pages build up in recommendList
 * and go back to page zero on refresh.
 */
package cn.prilafen.host.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.fragment.BaseFragment;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.FishPullDownView;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListener;
import cn.prilafen.android.lib.base.ui.scroll.ScrollListener;
import cn.prilafen.android.user.util.AsyncUtil;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.config.H5Url;
import cn.prilafen.host.home.adapter.HomeAdapterManager;
import cn.prilafen.host.home.adapter.HomeFilmAdapter;
import cn.prilafen.host.home.adapter.HomeFloatBallAdapter;
import cn.prilafen.host.home.adapter.HomeGoodsHeaderAdapter;
import cn.prilafen.host.home.adapter.HomePageMarqueeAdapter;
import cn.prilafen.host.home.adapter.HomePageNewRecommendGridAdapter;
import cn.prilafen.host.home.adapter.HomeTopCategoryIconAdapter;
import cn.prilafen.host.home.adapter.HomeTopDecorAdapter;
import cn.prilafen.host.home.adapter.HomeTopIconAdapter;
import cn.prilafen.host.home.adapter.HomeUserCardAdapter;
import cn.prilafen.host.home2.HomeDataPresenter;
import cn.prilafen.host.model.HomeBullScreenOutput;
import cn.prilafen.host.model.HomeCardInfoOutput;
import cn.prilafen.host.model.HomeItemMessage;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.model.HostHomeItemInfo;
import cn.prilafen.host.utils.LogUtils;
import cn.prilafen.host.utils.ScrollAlphaListener;
import cn.prilafen.host.view.HomeBottomMessageView;
import cn.prilafen.host.view.HomePageCallback;
import cn.prilafen.host.view.HostHomeMainMarqueeView;
import cn.prilafen.host.view.SecondKillView;
import cn.prilafen.host.view.TopSmoothScroller;
import cn.prilafen.host.view.popup.HostInterestPopupWindow;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prilafen.app.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One object is the callback target for the presenter, the grid's dislike events, the bottom
 * message view and the other listener interfaces it implements, so all of them update the same
 * fields below.
 */
public class BFHomePageFragment extends BaseFragment implements ScrollListener, HomePageNewRecommendGridAdapter.DislikeListener, HomeBottomMessageView.RecommendItemListener, SecondKillView.SecondKillListener, HomePageCallback {

    private RecyclerView recyclerView;

    private HomeTopIconAdapter topIconAdapter;
    private HomeTopCategoryIconAdapter topCategoryAdapter;
    private HomeUserCardAdapter userCardAdapter;
    private HomePageNewRecommendGridAdapter recommendGridAdapter;
    private HomeGoodsHeaderAdapter goodsHeaderAdapter;
    private HomeFloatBallAdapter floatBallAdapter;
    private HomePageMarqueeAdapter marqueeAdapter;
    private HomeTopDecorAdapter topDecorAdapter;

    /**
     * Page number of the last non-empty recommendation result; 0 means the next result replaces
     * recommendList instead of appending to it.
     */
    private int recommendPage = 0;
    /**
     * Flat adapter position of the grid's first row, equal to the summed item counts of every
     * adapter placed before the grid.
     */
    private int recommendStartPosition;

    /**
     * Recommendations collected across pages; created lazily when the first page-zero result
     * arrives.
     */
    private List<HomeRecomendInfo> recommendList;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter layoutAdapter;
    private HomeDataPresenter dataPresenter;
    private HostHomeMainMarqueeView bulletView;
    private HomeFilmAdapter bannerAdapterOne;
    private HomeFilmAdapter bannerAdapterTwo;
    private HomeBottomMessageView bottomMessageView;
    private ImageView topItemButton;
    private ImageView rmdItemButton;
    private View shadowView;

    /**
     * Once true, onRecommendLoaded no longer offers a teaser in the bottom message view.
     */
    private boolean hasScrolledToRecommend;
    /**
     * True between onShow and onDismiss; while set, showRmdButton leaves the recommend button
     * hidden.
     */
    private boolean rmdButtonHidden;
    /**
     * Set from the last onItemMoved offset; together with hasTopIcons it decides whether the
     * marquee is shown.
     */
    private boolean isIdle;

    private HomeAdapterManager delegateAdapter;

    private boolean marqueeHidden = false;
    /**
     * Gate that lets showMarquee request a barrage only once; reset by onResume and by an empty
     * barrage result.
     */
    private boolean needLoadInfo = true;
    private boolean hasTopIcons = false;

    private boolean refreshing = false;
    /**
     * Lets the first onResume skip the user-info and message refresh, since initPresenter has just
     * loaded everything.
     */
    private boolean firstResume = true;

    private TwinklingRefreshLayout refreshLayout;
    private TopSmoothScroller topSmoothScroller;

    /**
     * The order of this list is the top-to-bottom order of the page sections.
     */
    private List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
    private Context context;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        context = getActivity();

        // Starts a fresh list, so a second call through refreshData does not append onto the old
        // adapters.
        adapterList = new ArrayList<>();

        recyclerView = (RecyclerView) mRootLayout.findViewById(R.id.rv_home_list);
        // With no item animator, change notifications swap rows in place without the default
        // change animations.
        recyclerView.setItemAnimator(null);
        layoutManager = new VirtualLayoutManager(context);
        // The true flag lets sub-adapters that report the same item view type share that type, and
        // so share recycled holders.
        layoutAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(10);
        // A dedicated pool whose caps for these four view types keep up to 20 or 10 recycled
        // holders each, instead of the default five.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(pool);
        pool.setMaxRecycledViews(8001, 20);
        pool.setMaxRecycledViews(8005, 10);
        pool.setMaxRecycledViews(8003, 10);
        pool.setMaxRecycledViews(8002, 10);

        rmdItemButton = (ImageView) mRootLayout.findViewById(R.id.home_to_rmd_item);
        topItemButton = (ImageView) mRootLayout.findViewById(R.id.home_to_top_item);
        bottomMessageView = (HomeBottomMessageView) mRootLayout.findViewById(R.id.msg_home_bottom);
        topSmoothScroller = new TopSmoothScroller(context);

        // Both jump buttons start hidden; the scroll callbacks later decide which one shows.
        rmdItemButton.setVisibility(View.GONE);
        topItemButton.setVisibility(View.GONE);
        // Clicks on both buttons are handled in this fragment's onClick switch.
        rmdItemButton.setOnClickListener(this);
        topItemButton.setOnClickListener(this);
        bottomMessageView.setToRmdItemListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Order matters: initGridAdapters attaches the finished list and measures the grid offset,
        // initRefreshAndScroll needs userCardAdapter, and the presenter starts last so its
        // callbacks find every adapter in place.
        initAdapters();
        initGridAdapters();
        initRefreshAndScroll();
        initPresenter();
    }

    /**
     * Adds the sections that sit above the recommendation grid, in display order.
     */
    private void initAdapters() {
        userCardAdapter = new HomeUserCardAdapter(context);
        adapterList.add(userCardAdapter);

        topDecorAdapter = new HomeTopDecorAdapter(context);
        adapterList.add(topDecorAdapter);

        topCategoryAdapter = new HomeTopCategoryIconAdapter(context);
        adapterList.add(topCategoryAdapter);


        topIconAdapter = new HomeTopIconAdapter(context);
        adapterList.add(topIconAdapter);

        delegateAdapter = new HomeAdapterManager(context, layoutAdapter, adapterList, this);

        floatBallAdapter = new HomeFloatBallAdapter(context);
        adapterList.add(floatBallAdapter);

        marqueeAdapter = new HomePageMarqueeAdapter(context);
        adapterList.add(marqueeAdapter);

        // Two film sections of the same class, told apart only by their constructor argument.
        bannerAdapterOne = new HomeFilmAdapter(context, 101);
        adapterList.add(bannerAdapterOne);

        bannerAdapterTwo = new HomeFilmAdapter(context, 102);
        adapterList.add(bannerAdapterTwo);
    }

    private void initGridAdapters() {
        goodsHeaderAdapter = new HomeGoodsHeaderAdapter(context);
        adapterList.add(goodsHeaderAdapter);

        recommendGridAdapter = new HomePageNewRecommendGridAdapter(context);
        adapterList.add(recommendGridAdapter);

        recommendGridAdapter.setDislikeListener(this);
        // Every section is attached in one call; the grid is added last, so its rows follow all
        // the others.
        layoutAdapter.setAdapters(adapterList);
        recyclerView.setAdapter(layoutAdapter);

        // update recommend offset
        updateRecommendOffset();
    }

    /**
     * Walks adapterList and adds up item counts until it reaches the grid. Example: counts
     * 1,1,1,1,1,1,1,1,1 for the nine adapters ahead of it give offset 9, so the grid's first row
     * is position 9. If the grid is not in the list, the offset becomes the total count.
     */
    private void updateRecommendOffset() {
        int offset = 0;
        for (int i = 0; i < adapterList.size(); i++) {
            DelegateAdapter.Adapter adapter = adapterList.get(i);
            if (adapter == recommendGridAdapter)
                break;
            offset += adapter.getItemCount();
        }
        // update recommend scroll item position
        recommendStartPosition = offset;
    }

    /**
     * The refresh layout is set up for pull-down refresh only: load-more and every overscroll
     * effect are off, and the header is capped at 80.
     */
    private void initRefreshAndScroll() {
        bulletView = (HostHomeMainMarqueeView) mRootLayout.findViewById(R.id.host_home_layout_bullet);
        refreshLayout = (TwinklingRefreshLayout) mRootLayout.findViewById(R.id.srl_home_refresh);
        refreshLayout.setHeaderView(new FishPullDownView(context));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setMaxHeadHeight(80);
        refreshLayout.setOverScrollHeight(0);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                super.onRefresh(layout);
                refreshing = true;
                // The reload starts 500 ms after the pull; the refreshing flag lets onLoadFinish
                // close the header once the data arrives.
                AsyncUtil.postDelayed(null, new Runnable() {
                    @Override
                    public void run() {
                        refreshData(false);
                    }
                }, 500);
            }

            @Override
            public void onFinishRefresh() {
                super.onFinishRefresh();
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout layout, float dy) {
                super.onPullingDown(layout, dy);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView1, int newState) {
                super.onScrollStateChanged(recyclerView1, newState);
                // When scrolling stops and the last visible position is above recommendPage, the
                // next recommendation page is requested. The first argument is true only while no
                // page has loaded yet. The grid's loading state and the goods header are switched
                // on while the request runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
                    int visiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (dataPresenter != null && visiblePosition > recommendPage) {
                        dataPresenter.loadRecommend(recommendPage <= 0, recommendPage);
                        recommendGridAdapter.setLoadState(true, false);
                        goodsHeaderAdapter.setVisible(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView1, int dx, int dy) {
                super.onScrolled(recyclerView1, dx, dy);
            }
        });

        // Gives the alpha listener this fragment, the inflated user card and the root layout, and
        // registers it as a second scroll listener next to the paging one.
        ScrollAlphaListener alphaListener = new ScrollAlphaListener(this);
        alphaListener.setViews(userCardAdapter.inflateCard(recyclerView), mRootLayout);
        recyclerView.addOnScrollListener(alphaListener);
    }

    /**
     * all is passed to loadHomeData; the first load uses true and pull-to-refresh uses false.
     * Resetting recommendPage to 0 makes the next onRecommendLoaded replace the list. When no
     * presenter exists, as after onDestroyView, the whole view and its data are rebuilt.
     */
    private void refreshData(boolean all) {
        if (dataPresenter != null) {
            dataPresenter.loadHomeData(all);
            recommendPage = 0;
            dataPresenter.loadRecommend(true, recommendPage);
            UrlRouter.open(context, "prilafen://hybrid/action/user/getInfo");
        } else {
            initContentView();
            initData();
        }
    }

    private void initPresenter() {
        dataPresenter = new HomeDataPresenter(context, this);
        dataPresenter.loadHomeData(true);
        // recommendPage is still 0 here, so this requests the first page.
        dataPresenter.loadRecommend(recommendPage <= 0, recommendPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {
            dataPresenter.refreshUserInfo();
            dataPresenter.refreshMessages();
        }
        firstResume = false;
        // Clearing the gate makes showMarquee fetch a fresh barrage on each resume while the list
        // is idle.
        if (isIdle && hasTopIcons) {
            needLoadInfo = true;
            showMarquee();
        } else
            hideMarquee();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The bullet view stops while the fragment is not visible; onDestroyView stops it as well.
        if (bulletView != null)
            bulletView.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_to_rmd_item:
                // Scrolls so the grid's first row sits at the top, then swaps the recommend button
                // for the back-to-top button.
                layoutManager.scrollToPositionWithOffset(recommendStartPosition, 0);
                rmdItemButton.setVisibility(View.GONE);
                topItemButton.setVisibility(View.VISIBLE);
                LogUtils.logEvent("090040012003", "");
                StatHelper.trackEventTyped("101090000100220000", "猜你喜欢直达-点击");
                break;
            case R.id.home_to_top_item:
                recyclerView.scrollToPosition(0);
                topItemButton.setVisibility(View.GONE);
                break;
            // Opening messages requires login; otherwise the login flow starts and the method
            // returns at once.
            case R.id.rl_home_message:
                //跳转消息页面
                if (LoginFacade.isLogin()) {
                    UrlRouter.open(context, H5Url.message.getUrl());
                } else {
                    LoginFacade.login(context);
                    return;
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onLoadStart() {
        showProgressDialog();
    }

    @Override
    public void onLoadFinish() {
        dismissProgressDialog();

        // The pull header is closed only when the load came from a pull refresh; other loads only
        // dismiss the progress dialog.
        if (refreshLayout != null && refreshing) {
            refreshing = false;
            refreshLayout.finishRefreshing();
        }
    }

    @Override
    public void onMarqueeLoaded(LibTransformDetail detail) {
        // A marquee detail and the delegate manager's section are shown one at a time: a detail
        // hides the manager's section, and a missing detail shows it again and clears the marquee.
        if (marqueeAdapter != null && detail != null) {
            marqueeAdapter.setDetail(detail);
            if (delegateAdapter != null)
                delegateAdapter.setVisible(false);
        } else {
            if (delegateAdapter != null)
                delegateAdapter.setVisible(true);
            if (marqueeAdapter != null) {
                marqueeAdapter.setDetail(null);
            }
        }
    }

    @Override
    public void onTopDecorLoaded(LibTransformDetail detail) {
        if (topDecorAdapter != null) {
            topDecorAdapter.setActivityBanner(detail);
        }
    }

    @Override
    public void onFloatLoaded(LibTransformDetail detail) {
    }

    @Override
    public void onFloatBallLoaded(LibTransformDetail detail) {
        if (floatBallAdapter != null)
            floatBallAdapter.setBall(detail);
    }

    /**
     * Runs its body only when the passed value equals SCROLL_STATE_IDLE. It picks the jump button
     * from the last visible row: with recommendStartPosition 9, last row 7 shows the recommend
     * button, and last row 12 shows back-to-top and drops the bottom message. The float ball and
     * the buttons go back to full opacity, 255 and 1.0.
     */
    @Override
    public void onItemChanged(RecyclerView recyclerView, int position) {
        if (position == RecyclerView.SCROLL_STATE_IDLE) {
            int visiblePosition = layoutManager.findLastVisibleItemPosition();
            if (visiblePosition < recommendStartPosition) {
                showRmdButton();
            }
            if (visiblePosition >= recommendStartPosition) {
                showTopButton();
                hasScrolledToRecommend = true;
                bottomMessageView.removeMsg();
            }

            if (floatBallAdapter != null)
                floatBallAdapter.refreshBallImage(255);
            if (rmdItemButton != null && rmdItemButton.isShown())
                rmdItemButton.setAlpha(1.0f);
            if (topItemButton != null && topItemButton.isShown())
                topItemButton.setAlpha(1.0f);
        }
    }

    @Override
    public void onStateChanged(int position) {

    }

    @Override
    public void onItemMoved(RecyclerView recyclerView, int position, int offset) {
        // Same button choice as onItemChanged, but during movement the ball and the buttons are
        // dimmed to 127 and 0.5.
        int visiblePosition = layoutManager.findLastVisibleItemPosition();
        if (visiblePosition < recommendStartPosition) {
            showRmdButton();
        }
        if (visiblePosition >= recommendStartPosition) {
            showTopButton();
            hasScrolledToRecommend = true;
            bottomMessageView.removeMsg();
        }
        // A zero offset counts as idle, and only then, with top icons loaded, is the marquee
        // shown.
        this.isIdle = offset == 0;
        if (isIdle && hasTopIcons)
            showMarquee();
        else
            hideMarquee();

        if (floatBallAdapter != null)
            floatBallAdapter.refreshBallImage(127);
        if (rmdItemButton != null && rmdItemButton.isShown())
            rmdItemButton.setAlpha(0.5f);
        if (topItemButton != null && topItemButton.isShown())
            topItemButton.setAlpha(0.5f);

        updateShadow();
    }

    @Override
    public void onBarrageLoaded(HomeBullScreenOutput barrage) {
        // A missing or empty barrage leaves the view unchanged and reopens the gate, so the next
        // showMarquee requests it again.
        if (bulletView != null && barrage != null && barrage.barrageList != null && barrage.barrageList.size() > 0)
            bulletView.setData(barrage.barrageList);
        else
            needLoadInfo = true;
    }

    @Override
    public void onTopIconsLoaded(List<LibTransformDetail> list) {
        // hasTopIcons records whether icons reached an adapter, and it gates the marquee.
        if (topIconAdapter == null) {
            hasTopIcons = false;
        } else {
            topIconAdapter.setItems(list);
            hasTopIcons = true;
        }
    }

    @Override
    public void onCategoryIconsLoaded(List<LibTransformDetail> list) {
        if (topIconAdapter == null) {
            hasTopIcons = false;
        } else {
            topCategoryAdapter.setItems(list);
            hasTopIcons = true;
        }
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {

    }

    @Override
    public void onSecondKillLoaded(HostHomeItemInfo info) {

    }

    @Override
    public void onFirstFilmLoaded(HostHomeItemInfo info) {
        if (bannerAdapterOne != null) {
            bannerAdapterOne.setItemInfo(info);
        }
    }

    @Override
    public void onSecondFilmLoaded(HostHomeItemInfo info) {
        if (bannerAdapterTwo != null)
            bannerAdapterTwo.setItemInfo(info);
    }

    @Override
    public void onItemMessageLoaded(HomeItemMessage infos) {
        if (topIconAdapter != null)
            topIconAdapter.setMessage(infos);
    }

    /**
     * A refreshed manager changes the number of rows above the grid, so the offset is recomputed;
     * without this, the jump buttons would land on the wrong row.
     */
    @Override
    public void onScrollItemsLoaded(List<HostHomeItemInfo> list) {
        if (delegateAdapter != null) {
            delegateAdapter.refresh(list);
            updateRecommendOffset();
        }
    }

    @Override
    public void onCardInfoLoaded(HomeCardInfoOutput info) {
        if (userCardAdapter != null) {
            userCardAdapter.setCardInfo(info);
        }
    }

    /**
     * Requests at most one barrage until needLoadInfo is reset. The marqueeHidden flag makes
     * onHide run only on a change: showMarquee passes true and hideMarquee passes false.
     */
    public void showMarquee() {
        if (needLoadInfo && dataPresenter != null) {
            dataPresenter.loadBarrage();
            needLoadInfo = false;
        }
        if (!marqueeHidden && bulletView != null) {
            marqueeHidden = true;
            bulletView.onHide(marqueeHidden);
        }
    }

    public void hideMarquee() {
        if (marqueeHidden && bulletView != null) {
            marqueeHidden = false;
            bulletView.onHide(marqueeHidden);
        }
    }

    /**
     * A dislike opens a popup at the tapped view and removes the item only when the popup reports
     * removal; a non-dislike removes the item at once.
     */
    @Override
    public void onDislike(View view, HomeRecomendInfo info, boolean dislike) {
        if (recommendGridAdapter != null) {
            if (dislike) {
                HostInterestPopupWindow window = new HostInterestPopupWindow(MainActivity.mainWindow);
                window.updateNoIterestView(info);
                window.showAtView(view);
                window.setOnRemoveListner(new HostInterestPopupWindow.RemoveListener() {
                    @Override
                    public void onRemove(HomeRecomendInfo info) {
                        recommendGridAdapter.removeItem(info);
                    }
                });
            } else {
                recommendGridAdapter.removeItem(info);
            }
        }
    }

    @Override
    public void onRecommendLoaded(List<HomeRecomendInfo> result, int currentPage) {
        if (recommendGridAdapter != null) {
            // Page zero replaces the old items; later pages append to them.
            if (recommendPage == 0) {
                if (recommendList != null)
                    recommendList.clear();
                else
                    recommendList = new ArrayList<>();
            }
            // An empty or null result keeps both the list and recommendPage unchanged, but the
            // loading state is still cleared below.
            if (result != null && !result.isEmpty()) {
                recommendList.addAll(result);
                recommendPage = currentPage;
                // An odd total is trimmed by one before display: 7 items pass a 6-item subList, so
                // the grid always gets an even count.
                if (recommendList.size() > 0 && recommendList.size() % 2 != 0)
                    recommendGridAdapter.setRecommendList(recommendList.subList(0, recommendList.size() - 1));
                else
                    recommendGridAdapter.setRecommendList(recommendList);
                goodsHeaderAdapter.setVisible(true);
            }
            recommendGridAdapter.setLoadState(false, false);
            goodsHeaderAdapter.setVisible(true);
            // With more than four items and the grid not yet reached, one of the first four,
            // nextInt(4) giving 0 to 3, is offered as a bottom teaser.
            if (!hasScrolledToRecommend && recommendList != null && recommendList.size() > 4) {
                int position2 = new Random().nextInt(4);
                bottomMessageView.initMsg(recommendList.get(position2));
            }
        }
    }


    /**
     * Drops the view and adapter references and resets paging, so a later refreshData, finding no
     * presenter, rebuilds everything from page zero.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapterList.clear();
        if (recommendList != null)
            recommendList.clear();
        recyclerView = null;
        refreshLayout = null;
        layoutManager = null;
        topIconAdapter = null;
        userCardAdapter = null;
        recommendGridAdapter = null;
        goodsHeaderAdapter = null;
        floatBallAdapter = null;
        marqueeAdapter = null;
        bannerAdapterOne = null;
        bannerAdapterTwo = null;
        delegateAdapter = null;
        dataPresenter = null;
        layoutAdapter = null;
        recommendPage = 0;
        if (bulletView != null)
            bulletView.stop();
        if (bottomMessageView != null)
            bottomMessageView.removeMsg();
    }

    /**
     * Scrolls to the top first, so the refresh header starts from the top of the list.
     */
    @Override
    public void pullRefresh() {
        if (refreshLayout != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onReloadRequest() {
        if (dataPresenter != null) {
            dataPresenter.reload();
        }
    }

    /**
     * The same jump to the grid as the recommend button, without the tracking events.
     */
    @Override
    public void onDownClick() {
        layoutManager.scrollToPositionWithOffset(recommendStartPosition, 0);
        rmdItemButton.setVisibility(View.GONE);
        topItemButton.setVisibility(View.VISIBLE);
    }

    /**
     * While shown, the recommend button is hidden and kept hidden until onDismiss clears the flag.
     */
    @Override
    public void onShow() {
        rmdButtonHidden = true;
        rmdItemButton.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss() {
        rmdButtonHidden = false;
    }

    /**
     * The shadow is hidden only while row 0 is the first visible row; nothing happens while
     * shadowView or layoutManager is null.
     */
    public void updateShadow() {
        if (shadowView != null && layoutManager != null) {
            int itemPosition = layoutManager.findFirstVisibleItemPosition();
            if (itemPosition == 0)
                shadowView.setVisibility(View.INVISIBLE);
            else
                shadowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing while rmdButtonHidden is set; otherwise the recommend and back-to-top buttons
     * are never shown together.
     */
    public void showRmdButton() {
        if (!rmdButtonHidden) {
            rmdItemButton.setVisibility(View.VISIBLE);
            topItemButton.setVisibility(View.GONE);
        }
    }

    public void showTopButton() {
        rmdItemButton.setVisibility(View.GONE);
        topItemButton.setVisibility(View.VISIBLE);
    }
}
