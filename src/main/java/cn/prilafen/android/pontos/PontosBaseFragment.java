/*
 * Renders a server-described page in a RecyclerView through a Tangram engine. initData registers
 * every cell and card type, binds the engine, attaches a scroll listener chosen by page type, and
 * may read a cached DSL before requesting the DSL from the network. Both the cache path and the
 * network path parse JSON into the shared pageJson, itemsArray and propsJson fields on a worker
 * thread while locked on the fragment. They then post a message that FragmentHandler handles on
 * the main thread to style, fill and report the page. The netReady flag makes a network result win
 * over the cache. Scroll listeners and EventBus subscribers exchange JsonEvent keys that drive a
 * floating ball and tab behaviour, and later pages arrive through card load support using the
 * pageNo counter.
 */
package cn.prilafen.android.pontos;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.event.utils.EventInfoUtils;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.fragment.CommonnBaseFragment;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshHeaderView;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListener;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.utils.FileUtils2;
import cn.prilafen.android.lib.base.utils.TaskRunner;
import cn.prilafen.android.pontos.api.PontosApi;
import cn.prilafen.android.pontos.card.GoodsListCard;
import cn.prilafen.android.pontos.card.MenuCard;
import cn.prilafen.android.pontos.card.StickyContainerCard;
import cn.prilafen.android.pontos.component.PontosAnnounceItemView;
import cn.prilafen.android.pontos.component.PontosDividerView;
import cn.prilafen.android.pontos.component.PontosFloatBall;
import cn.prilafen.android.pontos.component.PontosGridItem;
import cn.prilafen.android.pontos.component.PontosHProduct;
import cn.prilafen.android.pontos.component.PontosHotSaleItem;
import cn.prilafen.android.pontos.component.PontosImageView;
import cn.prilafen.android.pontos.component.PontosMessageBubbleView;
import cn.prilafen.android.pontos.component.PontosNoticeView;
import cn.prilafen.android.pontos.component.PontosPageContainer;
import cn.prilafen.android.pontos.component.PontosRcImageView;
import cn.prilafen.android.pontos.component.PontosScrollMenu;
import cn.prilafen.android.pontos.component.PontosSecKillHeader;
import cn.prilafen.android.pontos.component.PontosSecKillView;
import cn.prilafen.android.pontos.component.PontosStatusBar;
import cn.prilafen.android.pontos.component.PontosTabPagerCell;
import cn.prilafen.android.pontos.component.PontosTextView;
import cn.prilafen.android.pontos.component.PontosThreeProductListItem;
import cn.prilafen.android.pontos.component.PontosTwoProductListItem;
import cn.prilafen.android.pontos.component.PontosWeexContainer;
import cn.prilafen.android.pontos.constants.PontosKeys;
import cn.prilafen.android.pontos.customview.PontosOutRecyclerview;
import cn.prilafen.android.pontos.customview.nestlistview.NestFullListView;
import cn.prilafen.android.pontos.model.JsonEvent;
import cn.prilafen.android.pontos.model.PontosDslInput;
import cn.prilafen.android.pontos.model.PontosDslResponse;
import cn.prilafen.android.pontos.model.PontosPageInput;
import cn.prilafen.android.pontos.support.PontosClickSupport;
import cn.prilafen.android.pontos.support.PontosDslCache;
import cn.prilafen.android.pontos.support.report.LoadReporter;
import cn.prilafen.android.pontos.support.scroll.ScrollListenerBase;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.screen.ScreenAdapter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.tmall.wireless.tangram.support.async.AsyncPageLoader;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PontosBaseFragment extends CommonnBaseFragment {
    /**
     * Built in initData from cellBuilder. Every scroll listener, loadPage, refreshData and
     * FragmentHandler go through it, so none of them may run before initData.
     */
    protected TangramEngine tangramEngine;
    protected TwinklingRefreshLayout refreshLayout;
    /**
     * Gets onDataReady after each applied data set and onError2 when the network request fails
     * while no cached DSL was found.
     */
    protected LoadListener listener;
    /**
     * Root of the most recently parsed DSL, from cache or network. parseCacheJson replaces it,
     * itemsArray and propsJson on each call, and setupPageStyle and dispatchPageData read it
     * afterwards.
     */
    protected JSONObject pageJson;
    /**
     * The DSL's "items" array after resolveItemData has merged the per-"load" data into it.
     * applyData hands it to the engine.
     */
    protected JSONArray itemsArray;
    protected JSONObject propsJson;
    /**
     * Comes from the KEY_PAGE_ID argument. It picks the scroll listener, the cache file names, the
     * item conversion in transformItems and the pageId sent in the DSL request.
     */
    protected int pageType;
    protected boolean loadFromCache = false;
    /**
     * The dataInfo map converted to JSON, keyed by each item's "load" name. resolveItemData uses
     * it as its lookup table.
     */
    protected JSONObject cacheJson;
    /**
     * Created in initData. It handles code 10001 (network DSL parsed), 10002 (cached DSL parsed)
     * and 10003 (append items deferred by applyData).
     */
    private FragmentHandler handler;
    protected TangramBuilder.InnerBuilder cellBuilder;
    protected PontosOutRecyclerview recyclerView;
    protected FragmentActivity activity;
    protected String trackPageId;
    protected String pageName;
    /**
     * Taken once from the "items" param of the first paged card the page loader sees, and refilled
     * only while it is null or empty.
     */
    private JSONArray cachedItems;
    /**
     * Page number that loadPage asks for next. It starts at 2, is reset to 2 by every
     * loadNetworkData, and grows by one only when a page returns at least two entries.
     */
    private int pageNo = 2;
    protected FrameLayout pageBgLayout;
    /**
     * True until the first applyData. It gates the split first render, and it gates the page-start
     * report in setupPageStyle, which runs just before applyData in each handler branch.
     */
    private boolean firstLoad = true;
    /**
     * Adapter position just before the sec-kill view, recorded by SecKillScrollListener. It is -1
     * until that view has reached the top, and changeTab scrolls back to it.
     */
    private int secKillPosition = -1;
    /**
     * Set once the network DSL has been parsed. The cache task checks it under the fragment lock
     * so cached data never replaces network data, and loadNetworkData clears it on every reload.
     */
    private boolean netReady = false;
    /**
     * Height of the first row of the sec-kill list, measured once when it becomes positive. That
     * one height is used to count every row.
     */
    private int secKillItemHeight;
    /**
     * Header passed to setHeaderView before refreshLayout existed. getHeaderView returns it so
     * that initContentView can install it.
     */
    private RefreshHeaderView headerView;
    /**
     * True when a cached DSL file was found. It stops the load listener's onError2 from firing
     * when the network request then fails.
     */
    protected boolean usingCache = false;
    /**
     * Last tab pager cell seen at the top of the list. It is remembered so its at-top state can be
     * cleared once another view reaches the top.
     */
    private PontosTabPagerCell tabPagerCell;

    /**
     * Called by FragmentHandler after applyData, so the listener sees the page and props from the
     * same parse that was just rendered.
     */
    protected void dispatchPageData() {
        if (listener != null) {
            listener.onDataReady(pageJson, propsJson);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pontos_fragment_page;
    }

    /**
     * On each scroll, takes the view at the first visible adapter position and lets
     * onTopViewChanged decide which floating-ball event to post.
     */
    private class TabScrollListener extends ScrollListenerBase {
        public TabScrollListener(TangramEngine engine) {
            super(engine);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisibleItemPosition = ((VirtualLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // findViewByPosition can yield null here. onTopViewChanged's instanceof checks are
            // false for null, so null falls into its hide-ball branch.
            View firstView = recyclerView.getLayoutManager().findViewByPosition(firstVisibleItemPosition);
            onTopViewChanged(firstView);
        }
    }

    /**
     * Follows where the sec-kill list sits against the top edge. When scrolling stops it posts
     * KEY_GO_BACK_TOP or KEY_HIDE_BALL. While scrolling it posts KEY_REFRESH_PAGE with the row
     * index and row count instead of KEY_GO_BACK_TOP.
     */
    private class SecKillScrollListener extends ScrollListenerBase {
        public SecKillScrollListener(TangramEngine engine) {
            super(engine);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstVisibleItemPosition = ((VirtualLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                View firstView = recyclerView.getLayoutManager().findViewByPosition(firstVisibleItemPosition);
                // If the sec-kill view sits at adapter position 5, secKillPosition is 4. A first
                // visible position of 6 or more means the whole view has scrolled away, and the
                // event carries 6. Anything above it only hides the ball.
                if (!(firstView instanceof PontosSecKillView)) {
                    if (secKillPosition >= 0 && firstVisibleItemPosition >= secKillPosition + 2) {
                        EventBus.getDefault().post(new JsonEvent("KEY_GO_BACK_TOP", secKillPosition + 2));
                        return;
                    } else {
                        EventBus.getDefault().post(new JsonEvent("KEY_HIDE_BALL"));
                        return;
                    }
                } else {
                    // Storing the position one before the sec-kill view gives changeTab a target
                    // that brings the whole sec-kill view back into view.
                    secKillPosition = firstVisibleItemPosition - 1;
                    PontosSecKillView secKillView = (PontosSecKillView) firstView;
                    NestFullListView fullListView = (NestFullListView) secKillView.getSecKillList();
                    if (fullListView == null) {
                        return;
                    }
                    int itemCount = fullListView.getChildCount();
                    if (secKillItemHeight <= 0 && itemCount > 0) {
                        secKillItemHeight = fullListView.getChildAt(0).getHeight();
                    }

                    Logger.debug("scroll_changed", "currentY:" + firstView.getY());
                    // Combined height of the two header views inside the sec-kill view that sit
                    // above its rows. It is subtracted before rows are counted.
                    int topHeight = firstView.findViewById(R.id.resource_key).getHeight() + firstView.findViewById(R.id.spike_top_layout).getHeight();
                    // index of the sec-kill row at the top edge, counted from 1
                    int killVisibleItemCount = (int) ((-firstView.getY() - topHeight) / secKillItemHeight) + 1;
                    // Example: getY is -500, topHeight is 200 and rows are 100 high, so
                    // (500-200)/100+1 gives row 4. With 10 rows this posts KEY_GO_BACK_TOP with
                    // secKillPosition. Row 1, a list of one row, or a row past the end hides the
                    // ball.
                    if (killVisibleItemCount <= 1 || itemCount <= 1 || killVisibleItemCount > itemCount) {
                        EventBus.getDefault().post(new JsonEvent("KEY_HIDE_BALL"));
                    } else {
                        EventBus.getDefault().post(new JsonEvent("KEY_GO_BACK_TOP", secKillPosition));
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The engine hears of every scroll in this listener. TabScrollListener does not make
            // this call.
            tangramEngine.onScrolled();
            int firstVisibleItemPosition = ((VirtualLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            View firstView = recyclerView.getLayoutManager().findViewByPosition(firstVisibleItemPosition);
            if (!(firstView instanceof PontosSecKillView)) {
                if (secKillPosition >= 0 && firstVisibleItemPosition >= secKillPosition + 2) {
                    EventBus.getDefault().post(new JsonEvent("KEY_GO_BACK_TOP", secKillPosition + 2));
                    return;
                } else {
                    EventBus.getDefault().post(new JsonEvent("KEY_HIDE_BALL"));
                    return;
                }
            } else {
                secKillPosition = firstVisibleItemPosition - 1;
                PontosSecKillView secKillView = (PontosSecKillView) firstView;
                NestFullListView fullListView = (NestFullListView) secKillView.getSecKillList();
                if (fullListView == null) {
                    return;
                }
                int itemCount = fullListView.getChildCount();
                if (secKillItemHeight <= 0 && itemCount > 0) {
                    secKillItemHeight = fullListView.getChildAt(0).getHeight();
                }

                Logger.debug("scroll_changed", "currentY:" + firstView.getY());
                int topHeight = firstView.findViewById(R.id.resource_key).getHeight() + firstView.findViewById(R.id.spike_top_layout).getHeight();
                int killVisibleItemCount = (int) ((-firstView.getY() - topHeight) / secKillItemHeight) + 1;
                if (killVisibleItemCount <= 1 || itemCount <= 1 || killVisibleItemCount > itemCount) {
                    EventBus.getDefault().post(new JsonEvent("KEY_HIDE_BALL"));
                } else {
                    // Same row arithmetic as in onScrollStateChanged. While the finger is moving,
                    // the row index and the row count are broadcast, so the receiver can follow
                    // progress through the list.
                    EventBus.getDefault().post(new JsonEvent("KEY_REFRESH_PAGE", killVisibleItemCount, itemCount));
                }
            }
        }
    }

    /**
     * The two arguments are read back by getIntentData. A pageType of 0 or less attaches no scroll
     * listener and no paging.
     */
    public static PontosBaseFragment newInstance(int pageType, boolean loadFromCache) {
        PontosBaseFragment fragment = new PontosBaseFragment();
        Bundle args = new Bundle();
        args.putInt(PontosKeys.KEY_PAGE_ID, pageType);
        args.putBoolean(PontosKeys.KEY_PAGE_USE_CACHE, loadFromCache);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            // activity is captured only when arguments exist. setupPageStyle and trackPageStart
            // then see null and skip the CommonBaseActivity steps.
            this.activity = getActivity();
            this.pageType = getArguments().getInt(PontosKeys.KEY_PAGE_ID, 0);
            this.loadFromCache = getArguments().getBoolean(PontosKeys.KEY_PAGE_USE_CACHE, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume because onPause unregisters. The subscriber methods
        // below therefore receive events only while the fragment is resumed, apart from sticky
        // events, which are delivered at registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EventBus.getDefault().post(new JsonEvent("KEY_ON_RESUME"));
        // Reports the page start again on each resume, but only after setupPageStyle has filled
        // trackPageId. Before the first data arrives this does nothing.
        trackPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Pairs with trackPageStart in onResume, so each reported page start after the first data
        // gets a matching end.
        if (!TextUtils.isEmpty(getTrackPageId())) {
            EventSDK.getInstance().onPageEnd(getTrackPageId());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(JsonEvent event) {
        if (event != null && "sec-kill-tab-change".equals(event.key)) {
            if (recyclerView != null) {
                int firstVisibleItemPosition = ((VirtualLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (secKillPosition >= 0 && firstVisibleItemPosition > secKillPosition) {
                    Logger.debug("PontosBaseFragment", "scroll to position:" + secKillPosition);
                    recyclerView.scrollToPosition(secKillPosition);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToTop(JsonEvent event) {
        if (event != null && "KEY_SCROLL_TOP".equals(event.key)) {
            if (recyclerView != null) {
                // The fragment-level event is posted before the list jumps to position 0, so
                // receivers learn of the jump first.
                EventBus.getDefault().post(new JsonEvent("KEY_SCROLL_TOP_FRAGMENT"));
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshData(JsonEvent event) {
        if (event != null && "KEY_INSERT_HOTSALE".equals(event.key)) {
            EventBus.getDefault().removeStickyEvent(event);
            Card card = (Card) event.data3;
            // data3 carries the target card, data the insert index and data2 the raw cell JSON.
            // The engine parses that JSON into cells before they are added and the card is
            // refreshed.
            card.addCells(card, (int) event.data, tangramEngine.parseComponent((JSONArray) event.data2));
            card.notifyDataChange();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new FragmentHandler(this);
        cellBuilder = TangramBuilder.newInnerBuilder(getContext());
        cellBuilder.registerCell("component-text", PontosTextView.class);
        cellBuilder.registerCell("image", PontosImageView.class);
        cellBuilder.registerCell("v-two-product", PontosTwoProductListItem.class);
        cellBuilder.registerCell("v-three-product", PontosThreeProductListItem.class);
        cellBuilder.registerCell("grid-menu-item", PontosGridItem.class);
        cellBuilder.registerCell("h-product", PontosHProduct.class);
        cellBuilder.registerCell("weex-container", PontosWeexContainer.class);
        cellBuilder.registerCell("rc-image", PontosRcImageView.class);
        cellBuilder.registerCell("statusbar-placeholder", PontosStatusBar.class);
        cellBuilder.registerCell("notice", PontosNoticeView.class);
        cellBuilder.registerCell("place-holder", PontosDividerView.class);
        // "place-holder" and "blank" both render as the same divider view.
        cellBuilder.registerCell("blank", PontosDividerView.class);
        cellBuilder.registerCell("sec-kill-goods-list", PontosSecKillView.class);
        cellBuilder.registerCell("sec-kill-tab", PontosSecKillHeader.class);
        // Types registered with registerCard are layout containers that hold cells. The others are
        // individual cells.
        cellBuilder.registerCard("hot-sale-goods-list", GoodsListCard.class);
        cellBuilder.registerCell("hot-sale-item", PontosHotSaleItem.class);
        cellBuilder.registerCard("pontos-container-sticky", StickyContainerCard.class);
        cellBuilder.registerCard("menu", MenuCard.class);
        cellBuilder.registerCell("corner-ball", PontosFloatBall.class);
        cellBuilder.registerCell("tab-page-container", PontosTabPagerCell.class);
        cellBuilder.registerCell("scroll-menu", PontosScrollMenu.class);
        cellBuilder.registerCell("announce-v2", PontosAnnounceItemView.class);
        cellBuilder.registerCell("message-bubble", PontosMessageBubbleView.class);
        cellBuilder.registerCell("bottom-page-container", PontosPageContainer.class);

        tangramEngine = cellBuilder.build();
        ScreenAdapter.setDesignWidth(750);
        recyclerView.setNestedScrollingEnabled(true);
        tangramEngine.addSimpleClickSupport(new PontosClickSupport());
        tangramEngine.bindView(recyclerView);
        tangramEngine.getLayoutManager().setFixOffset(0, BaseConfig.getLastCode(), 0, 0);
        // Listener choice by pageType: 96 and 111 get the sec-kill listener plus delayed paging.
        // 131, 132 and 624 get the tab listener without paging. Any other positive value gets the
        // tab listener plus paging. Zero or negative gets nothing.
        attachScrollListener(pageType);
        if (loadFromCache) {
            loadFromCache();
        }
        loadNetworkData();
    }

    private void attachScrollListener(int pageType) {
        if (pageType > 0) {
            switch (pageType) {
                case 96:
                case 111:
                    recyclerView.addOnScrollListener(new SecKillScrollListener(tangramEngine));
                    scheduleCardLoad();
                    break;
                case 131:
                case 132:
                case 624:
                    recyclerView.addOnScrollListener(new TabScrollListener(tangramEngine));
                    break;
                default:
                    recyclerView.addOnScrollListener(new TabScrollListener(tangramEngine));
                    scheduleCardLoad();
                    break;
            }
        }
    }

    /**
     * Posting through recyclerView's queue keeps paging switched off for the first 3000 ms after
     * setup.
     */
    private void scheduleCardLoad() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                registerCardLoaders();
            }
        }, 3 * 1000);
    }

    private void registerCardLoaders() {
        // Only the page loader does any work. Each request takes the fragment's pageNo, overriding
        // the page number Tangram set on the card, so paging follows the fragment's own counter.
        tangramEngine.addCardLoadSupport(new CardLoadSupport(new AsyncLoader() {
            @Override
            public void loadData(Card card, LoadedCallback callback) {

            }
        }, new AsyncPageLoader() {
            @Override
            public void loadData(int page, Card data, LoadedCallback callback) {
                if (cachedItems == null || cachedItems.length() <= 0) {
                    cachedItems = new JSONArray();
                    cachedItems = data.optJsonArrayParam("items");
                }
                data.page = pageNo;
                loadPage(data, callback);
            }
        }));
    }

    protected void loadPage(final Card card, final AsyncPageLoader.LoadedCallback callback) {
        // Asks for the card's load key, page pageNo, 20 per page. The response map is keyed by
        // card.load. Example: page 2 returning 20 entries sets hasMore and moves pageNo to 3,
        // while a page of 0 or 1 entries stops paging and leaves pageNo unchanged.
        NetClient.request(getActivity(), PontosApi.PAGE_DATA, PontosPageInput.getPageInput(Formatter2.format(card.load), pageNo, 20), new NetCallback<HashMap<String, Object>>() {
            @Override
            public void onSuccess(HashMap<String, Object> data, boolean cache) {
                // A null body, a JSON parse failure and a network error all end the load with
                // finish(false), and pageNo is left as it was.
                if (data == null) {
                    callback.finish(false);
                    return;
                }
                boolean hasMore = false;
                try {
                    String dataStr = JsonUtils.toJson(data.get(card.load));
                    JSONArray array = NBSJSONArrayInstrumentation.init(dataStr);
                    if (array != null && array.length() >= 2) {
                        hasMore = true;
                        pageNo++;
                    }
                    callback.finish(tangramEngine.parseComponent(transformItems(array)), hasMore);
                } catch (JSONException e) {
                    callback.finish(false);
                }
            }

            @Override
            public void onError(NetError error) {
                Logger.debug("load", error.getErrorMsg());
                callback.finish(false);
            }
        });
    }

    /**
     * For page types 96 and 111, the loaded items are passed through GoodsListCard.convertItems
     * before the engine parses them. Other page types pass the array through unchanged.
     */
    protected JSONArray transformItems(JSONArray array) {
        switch (pageType) {
            case 96:
            case 111:
                array = GoodsListCard.convertItems(array);
                break;
        }
        return array;
    }

    protected void loadFromCache() {
        // Runs on a TaskRunner worker. It reads the DSL file and the data file named for pageType,
        // then parses them and posts 10002 only if the network result has not already been parsed.
        // The lock makes that check and the parse one step against the network task.
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public void run() {
                super.run();
                usingCache = false;
                Logger.debug("handler thread", "threadId:" + Thread.currentThread().getId());
                String cache = PontosDslCache.readFile(PontosDslCache.getCacheDir() + PontosDslCache.getDslFileName(pageType));
                if (TextUtils.isEmpty(cache)) {
                    usingCache = false;
                    Logger.debug("PontosBaseFragment", "no chace data");
                } else {
                    usingCache = true;
                    HashMap<String, Object> dataInfo = FileUtils2.readObject(PontosDslCache.getCacheDir() + PontosDslCache.getDslDataFileName(pageType), HashMap.class);
                    synchronized (PontosBaseFragment.this) {
                        if (!netReady) {
                            parseCacheJson(cache, dataInfo);
                            // The handler checks netReady again on the main thread, because the
                            // network message may be handled between this post and the handling of
                            // 10002.
                            handler.sendEmptyMessage(10002);
                        }
                    }
                }
            }
        });
    }

    protected void loadNetworkData() {
        // Every reload, whether first load or pull-to-refresh, restarts paging at page 2 and
        // reopens the cache path until the new network DSL is parsed.
        pageNo = 2;
        netReady = false;
        PontosDslInput input = new PontosDslInput();
        input.pageId = pageType;
        // publishFlag is 1 when PontosManager reports debug mode and 0 otherwise.
        input.publishFlag = PontosManager.isDebug() ? 1 : 0;
        NetClient.request(getActivity(), PontosApi.PAGE_DSL, input, new NetCallback<PontosDslResponse>() {
            @Override
            public void onSuccess(final PontosDslResponse data, boolean cache) {
                refreshLayout.finishRefreshing();
                Logger.debug("pontos", String.valueOf(data));
                // A response with an empty dsl only stops the refresh indicator, and whatever is
                // on screen stays.
                if (data != null && !TextUtils.isEmpty(data.dsl)) {
                    Logger.debug("thread", "threadId:" + Thread.currentThread().getId());
                    // Parsing starts 500 ms later on a worker thread. Parsing, setting netReady
                    // and posting 10001 happen under the fragment lock so the cache task cannot
                    // run between them, and the response is written to the cache files afterwards,
                    // outside the lock.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TaskRunner.execute(new TaskRunner.Task() {
                                @Override
                                public void run() {
                                    super.run();
                                    Logger.debug("handler thread", "threadId:" + Thread.currentThread().getId());
                                    synchronized (PontosBaseFragment.this) {
                                        parseCacheJson(data.dsl, data.dataInfos);
                                        netReady = true;
                                        handler.sendEmptyMessage(10001);
                                    }
                                    PontosDslCache.cacheDsl(data, pageType);
                                }
                            });
                        }
                    }, 500L);
                    Logger.debug("pontos", data.dataInfos.toString());
                }
            }

            @Override
            public void onError(NetError error) {
                refreshLayout.finishRefreshing();
                if (error != null) {
                    ToastUtils.show(error.getErrorMsg());
                    // When a cached page was found the error is only shown as a toast. The
                    // listener hears of it only when nothing was loaded from cache.
                    if (!usingCache && listener != null) {
                        listener.onError2(error);
                    }
                }
            }
        });
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        pageBgLayout = (FrameLayout) mRootLayout.findViewById(R.id.fl_page_bg);
        recyclerView = (PontosOutRecyclerview) mRootLayout.findViewById(R.id.main_view);
        refreshLayout = (TwinklingRefreshLayout) mRootLayout.findViewById(R.id.srl_webview_refresh);
        refreshLayout.setHeaderView(getHeaderView());
        refreshLayout.setFloatRefresh(getHeaderView() == null);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull reloads the DSL from the network, and the refresh is reported 500 ms
                // later.
                loadNetworkData();
                PontosBaseFragment.this.refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadReporter.getInstance().onPageRefresh();
                    }
                }, 500L);
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
            }

            @Override
            public void onFinishRefresh() {
                super.onFinishRefresh();
            }

            @Override
            public void onRefreshCanceled() {
                super.onRefreshCanceled();
            }

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
            }
        });
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * Called before applyData each time data is applied. A missing or malformed backgroundColor
     * makes Color.parseColor throw, which is caught, and the background stays as it was.
     * trackPageId and pageName are refreshed every time.
     */
    protected void setupPageStyle() {
        if (pageBgLayout != null && pageJson != null) {
            JSONObject styleJson = pageJson.optJSONObject("style");
            if (styleJson != null) {
                String colorStr = styleJson.optString("backgroundColor");
                try {
                    pageBgLayout.setBackgroundColor(Color.parseColor(colorStr));
                } catch (Exception e) {
                }
            }
            trackPageId = pageJson.optString("pageId");
            pageName = pageJson.optString("pageName");
            // firstLoad is still true during the first apply because applyData clears it only
            // afterwards. The page start is therefore reported, and the host activity's track id
            // set, once per fragment.
            if (firstLoad) {
                trackPageStart();
                if (activity instanceof CommonBaseActivity) {
                    ((CommonBaseActivity) activity).setmTrackPageID(getTrackPageId());
                }
            }
        }
    }

    private void trackPageStart() {
        // The referer comes from the host activity when it is a CommonBaseActivity and is
        // otherwise an empty string.
        if (!TextUtils.isEmpty(getTrackPageId())) {
            String referer = "";
            if (activity instanceof CommonBaseActivity) {
                referer = ((CommonBaseActivity) activity).mReferer;
            }
            EventSDK.getInstance().onPageStart(trackPageId, pageName, "", referer, EventInfoUtils.getLastSpm(), EventInfoUtils.getLastScm(), "");
        }
    }

    /**
     * Shared by the cache and network paths and always called under the fragment lock. It replaces
     * pageJson, itemsArray, propsJson and cacheJson, merging the dataInfo map into the items. It
     * returns false when the DSL cannot be parsed.
     */
    private boolean parseCacheJson(String data, HashMap<String, Object> dataInfo) {
        long startTime = System.currentTimeMillis();
        Logger.debug("pontos", "startTime:" + startTime);
        try {
            pageJson = NBSJSONObjectInstrumentation.init(data);
            if (pageJson == null) {
                return false;
            }
            itemsArray = pageJson.optJSONArray("items");
            propsJson = pageJson.optJSONObject("props");
            String cacheData = JsonUtils.toJson(dataInfo);
            cacheJson = NBSJSONObjectInstrumentation.init(cacheData);
            itemsArray = resolveItemData(itemsArray, cacheJson);
        } catch (Exception e) {
            Logger.error("PontosBaseFragment", "parse json error");
            return false;
        }
        Logger.debug("pontos", "c:" + (System.currentTimeMillis() - startTime));
        return true;
    }

    /**
     * Each message is handled while holding the fragment lock, so applyData never reads the shared
     * fields while a worker thread is still rewriting them.
     */
    private static class FragmentHandler extends SafeHandler<PontosBaseFragment> {

        public FragmentHandler(PontosBaseFragment fragmentBase) {
            super(fragmentBase);
        }

        @Override
        public void handle(PontosBaseFragment wrapper, Message msg) {
            synchronized (wrapper) {
                dispatchMessage(wrapper, msg);
            }
        }

        /**
         * Codes: 10001 applies network data and marks it ready. 10002 applies cached data unless
         * the network data came first. 10003 appends the items that applyData held back.
         */
        public void dispatchMessage(PontosBaseFragment fragmentBase, Message msg) {
            if (msg != null && msg.what == 10001) {
                //1.网络请求
                fragmentBase.netReady = true;
                Logger.debug("PontosBaseFragment", "net ready time:" + System.currentTimeMillis());
                fragmentBase.setupPageStyle();
                fragmentBase.applyData();
                fragmentBase.dispatchPageData();
            } else if (msg != null && msg.what == 10002) {
                if (fragmentBase.netReady) {
                    Logger.debug("PontosBaseFragment", "网络比本地缓存更快");
                } else {
                    Logger.debug("PontosBaseFragment", "cache ready time:" + System.currentTimeMillis());
                    fragmentBase.setupPageStyle();
                    fragmentBase.applyData();
                    fragmentBase.dispatchPageData();
                }
            } else if (msg != null && msg.what == 10003) {
                JSONArray array = (JSONArray) msg.obj;
                // msg.obj carries the tail of itemsArray built by applyData. It is added after the
                // items already set on the engine.
                fragmentBase.tangramEngine.appendData(array);
            }
        }
    }

    protected void applyData() {
        if (itemsArray != null) {
            if (netReady) {
                // When network data is applied, any append still pending from an earlier cached
                // split is cancelled. Otherwise those stale cached items would land after the
                // fresh list, which is set in full because firstLoad is already false.
                handler.removeMessages(10003);
            }
            final int length = itemsArray.length();
            // on first load show the first 7 items at once and append the rest shortly after
            if (length > 7 && firstLoad) {
                // firstLoad is cleared on the first apply whatever the item count. With
                // 12 items, items 0 to 6 are set now and items 7 to 11 are appended 500 ms later
                // via message 10003.
                firstLoad = false;
                JSONArray pageArray = new JSONArray();
                for (int i = 0; i < 7; i++) {
                    pageArray.put(itemsArray.optJSONObject(i));
                }
                tangramEngine.setData(pageArray);
                JSONArray newPageArray = new JSONArray();
                for (int i = 7; i < length; i++) {
                    newPageArray.put(itemsArray.optJSONObject(i));
                }
                Message message = handler.obtainMessage();
                message.what = 10003;
                message.obj = newPageArray;
                handler.sendMessageDelayed(message, 500);
            } else {
                firstLoad = false;
                tangramEngine.setData(itemsArray);
            }
        }
    }

    /**
     * Rewrites the DSL items in place and returns the same array. Containers (items that have
     * "items") recurse through resolveNestedItems. Leaves look up their "load" key in dataJson: an
     * object becomes "data", while an array becomes "items" with its first element as "data".
     * Example: [{a},{b}] gives data {a} and items [{a},{b}].
     */
    private JSONArray resolveItemData(JSONArray jsonArray, JSONObject dataJson) {
        if (jsonArray == null || jsonArray.length() <= 0 || dataJson == null) {
            return jsonArray;
        }
        JSONObject itemJson;
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            try {
                itemJson = jsonArray.optJSONObject(i);
                if (itemJson != null) {
                    if (itemJson.has("items")) {
                        resolveNestedItems(itemJson, dataJson);
                    } else {
                        JSONArray items = dataJson.optJSONArray(itemJson.optString("load"));
                        JSONObject data = dataJson.optJSONObject(itemJson.optString("load"));
                        if (data == null) {
                            // An empty array makes getJSONObject(0) throw a JSONException, which
                            // is caught, so that item keeps no data and no items.
                            if (items != null && items.getJSONObject(0) != null) {
                                itemJson.putOpt("data", items.getJSONObject(0));
                            }
                        } else {
                            itemJson.putOpt("data", data);
                        }
                        // putOpt ignores a null value, so a key that maps to an object, or to
                        // nothing, leaves the item's "items" as it was.
                        itemJson.putOpt("items", items);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return jsonArray;
    }

    /**
     * Same lookup rule as resolveItemData, applied at every depth. Recursion follows the nesting
     * of "items", and the same object is returned changed in place.
     */
    private JSONObject resolveNestedItems(JSONObject json, JSONObject dataJson) {
        if (json == null || dataJson == null) {
            return json;
        }
        JSONArray items = json.optJSONArray("items");
        if (items != null && items.length() > 0) {
            JSONObject itemJson;
            int length = items.length();
            for (int i = 0; i < length; i++) {
                try {
                    itemJson = items.optJSONObject(i);
                    if (itemJson != null) {
                        if (itemJson.has("items")) {
                            resolveNestedItems(itemJson, dataJson);
                        } else {
                            JSONArray itemArray = dataJson.optJSONArray(itemJson.optString("load"));
                            JSONObject data = dataJson.optJSONObject(itemJson.optString("load"));
                            if (data == null) {
                                if (itemArray != null && itemArray.getJSONObject(0) != null) {
                                    itemJson.putOpt("data", itemArray.getJSONObject(0));
                                }
                            } else {
                                itemJson.putOpt("data", data);
                            }
                            itemJson.putOpt("items", itemArray);
                        }
                    }
                } catch (JSONException e) {
                }
            }
            return json;
        } else {
            return json;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tangramEngine != null) {
            tangramEngine.destroy();
        }
        LoadReporter.getInstance().onPageDestroy();
    }

    protected String getTrackPageId() {
        return trackPageId;
    }

    /**
     * onDataReady can fire twice per load, once for cached data and once for network data.
     * onError2 fires only for a network failure with no cache in use.
     */
    public interface LoadListener {
        void onError2(NetError error);

        void onDataReady(JSONObject page, JSONObject props);
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public void setHeaderView(RefreshHeaderView headerView) {
        // Before initContentView has run, the header is only stored and installed later. Once the
        // layout exists, a non-null header is set at once with float refresh off, and a null one
        // just clears the stored field.
        if (refreshLayout != null && headerView != null) {
            refreshLayout.setHeaderView(headerView);
            refreshLayout.setFloatRefresh(false);
        } else {
            this.headerView = headerView;
        }
    }

    public void setInterceptEnabled(boolean enabled) {
        // Requires initContentView to have assigned recyclerView.
        recyclerView.setNeedIntercept(enabled);
    }

    /**
     * A tab pager cell at the top is remembered, marked as at top, and the ball is shown. A page
     * container at the top also shows the ball. Any other view, including null, clears the
     * remembered cell's at-top state and hides the ball.
     */
    private void onTopViewChanged(View view) {
        if (view instanceof PontosTabPagerCell) {
            tabPagerCell = (PontosTabPagerCell) view;
            tabPagerCell.setAtTop(true);
            EventBus.getDefault().post(new JsonEvent("KEY_GO_BACK_TOP"));
        } else if (view instanceof PontosPageContainer) {
            EventBus.getDefault().post(new JsonEvent("KEY_GO_BACK_TOP"));
        } else {
            if (tabPagerCell != null) {
                tabPagerCell.setAtTop(false);
            }
            EventBus.getDefault().post(new JsonEvent("KEY_HIDE_BALL"));
        }
    }

    @Override
    public void pullRefresh() {
        super.pullRefresh();
        if (refreshLayout != null) {
            // Scrolls to the top before starting the refresh. recyclerView is assigned together
            // with refreshLayout in initContentView, so it is set whenever this branch runs.
            recyclerView.scrollToPosition(0);
            refreshLayout.startRefresh();
        }
    }

    /**
     * initContentView takes its header from here and turns on float refresh when this returns
     * null. Subclasses may return their own header.
     */
    protected RefreshHeaderView getHeaderView() {
        return headerView;
    }
}
