/*
 * Builds a home screen from one RecyclerView whose vlayout DelegateAdapter stacks five sections in
 * order: a section header, a four-column entry grid, an image banner, a two-ad block and a message
 * channel list. On entry, cached position data keyed by symbol is shown at once. The screen then
 * loads fresh positions, the channel table and, for logged-in users, an unread count that drives a
 * looping Lottie message icon. Pull-to-refresh repeats the same three loads. The activity and the
 * message adapter are registered with EventBus only between onResume and onPause, so scroll-to-top
 * events arrive only while the screen is in the foreground.
 */
package cn.prilafen.host.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ScreenUtils;
import cn.prilafen.android.lib.base.account.user.UserManager;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.host.activity.MessageCenterActivity;
import cn.prilafen.host.api.ApiUrls;
import cn.prilafen.host.biz.HostBizManager;
import cn.prilafen.host.biz.event.ScrollToTopEvent;
import cn.prilafen.host.biz.event.UnreadChangedEvent;
import cn.prilafen.host.home.adapter.CardAdapter;
import cn.prilafen.host.home.adapter.FieldsAdapter;
import cn.prilafen.host.home.adapter.HomePageBannerAdapter;
import cn.prilafen.host.home.adapter.HomePageTwoAdvAdapter;
import cn.prilafen.host.home.adapter.UCAllMessageAdapter;
import cn.prilafen.host.model.PositionOutput;
import cn.prilafen.host.model.PositionQueryInput;
import cn.prilafen.host.model.QueryListInput;
import cn.prilafen.host.model.UCTableListResponse;
import cn.prilafen.host.utils.PositionCache;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.prilafen.app.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class BFHomeActivity extends BaseActivity {

    private TextView titleView;
    private LottieAnimationView messageAnimation;
    /**
     * Last known unread state. A tap on the message icon clears it, loadUnreadMessages sets it,
     * and updateMessageAnimation requires it together with its own argument.
     */
    private boolean hasUnread = false;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FieldsAdapter sectionAdapter;
    private CardAdapter cardAdapter;
    private HomePageBannerAdapter bannerAdapter;
    private HomePageTwoAdvAdapter twoAdvAdapter;
    private UCAllMessageAdapter messageAdapter;
    /**
     * The order of this list is the order on screen. It is passed to delegateAdapter whole on
     * every setAdapters call.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private DelegateAdapter delegateAdapter;
    /**
     * Package-visible and used from callbacks. Refresh hides the notice layout, and loadPositions
     * shows it after a delay when the position data carries notice text.
     */
    TextView noticeText;
    LinearLayout noticeLayout;
    private ImageView noticeCloseView;

    @Override
    protected final int getContentLayout() {
        return R.layout.loan_fragment_home_new;
    }

    @Override
    protected final void initStatusBar(StatusBarConfig statusBarSettings) {
        statusBarSettings.titleBar(R.id.host_title_layout).init();
    }

    @Override
    protected final void initView() {
        // The same layout manager backs both the DelegateAdapter and the RecyclerView, so it is
        // created first.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        adapters = new LinkedList<>();
        delegateAdapter = new DelegateAdapter(layoutManager);
        titleView = ((TextView) rootView.findViewById(R.id.tv_app_title));
        // Title clicks are consumed without any action
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.host_app_default_start_color, R.color.host_app_default_end_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Hides the notice before reloading. loadPositions shows it again only if the new
                // data carries notice text.
                noticeLayout.setVisibility(View.GONE);
                loadPositions();
                loadUcTable();
                // The unread count is fetched only for logged-in users, the same rule onEnter
                // follows.
                if (LoginFacade.isLogin()) {
                    loadUnreadMessages();
                }
            }
        });

        messageAnimation = (LottieAnimationView) rootView.findViewById(R.id.lottie_msg);
        // The activity handles this click itself, in the lottie_msg case of onClick.
        messageAnimation.setOnClickListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.main_view);
        recyclerView.setLayoutManager(layoutManager);
        // A separate pool is created so that the per-type caps set below apply to this list.
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);

        noticeText = (TextView) rootView.findViewById(R.id.tv_notice);
        noticeLayout = (LinearLayout) rootView.findViewById(R.id.host_notice_layout);
        noticeCloseView = (ImageView) rootView.findViewById(R.id.host_scroll_text_close_iv);
        noticeCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeLayout.setVisibility(View.GONE);
            }
        });
        // Raises the recycle cap to 10 views for each of view types 5 through 11.
        recycledViewPool.setMaxRecycledViews(5, 10);
        recycledViewPool.setMaxRecycledViews(6, 10);
        recycledViewPool.setMaxRecycledViews(7, 10);
        recycledViewPool.setMaxRecycledViews(8, 10);
        recycledViewPool.setMaxRecycledViews(9, 10);
        recycledViewPool.setMaxRecycledViews(10, 10);
        recycledViewPool.setMaxRecycledViews(11, 10);
        // Sections are added in display order, starting with the section header.
        sectionAdapter = new FieldsAdapter(this, new SingleLayoutHelper());
        adapters.add(sectionAdapter);

        // 分类入口View
        GridLayoutHelper cardLayoutHelper = new GridLayoutHelper(4);
        // Four columns, with 10dp top and bottom margins converted to pixels for this screen's
        // density.
        cardLayoutHelper.setMargin(0, DensityUtil.dp2px(this, 10.0F), 0, DensityUtil.dp2px(this, 10.0F));
        cardAdapter = new CardAdapter(this, cardLayoutHelper);
        adapters.add(cardAdapter);

        //image banner view
        bannerAdapter = new HomePageBannerAdapter(this);
        adapters.add(bannerAdapter);

        //two big adv view
        twoAdvAdapter = new HomePageTwoAdvAdapter(this);
        adapters.add(twoAdvAdapter);

        //message view
        messageAdapter = new UCAllMessageAdapter(this);
        adapters.add(messageAdapter);

        // init all adapter
        delegateAdapter.setAdapters(this.adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded by isRegistered because EventBus throws when an object is registered twice, and
        // onResume runs on every return to the screen.
        if (EventBus.getDefault() != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The message adapter has its own subscriptions and follows the same foreground-only
        // window as the activity.
        if (EventBus.getDefault() != null && !EventBus.getDefault().isRegistered(messageAdapter)) {
            EventBus.getDefault().register(messageAdapter);
        }
        // Passing true restarts the loop only if the hasUnread field is still true. Otherwise the
        // icon is rewound to frame 0.
        updateMessageAnimation(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault() != null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (EventBus.getDefault() != null && EventBus.getDefault().isRegistered(messageAdapter)) {
            EventBus.getDefault().unregister(messageAdapter);
        }
        // Stops and rewinds the icon while the screen is paused.
        updateMessageAnimation(false);
    }

    @Override
    protected final void onEnter() {
        super.onEnter();

        // Cached positions are bound first, so the sections show content before the network
        // answers.
        List<PositionOutput.DataBean> data = PositionCache.getPositions();
        if (data != null && !data.isEmpty()) {
            PositionCache.savePositions(data);
            Map<String, PositionOutput.DataBean> listMap = new HashMap<>();
            // A later bean with the same symbol replaces an earlier one, so each symbol keeps its
            // last bean.
            for (PositionOutput.DataBean bean : data) {
                listMap.put(bean.symbol, bean);
            }
            bindEntries(listMap);
            bindTwoAdv(listMap);
            bindBanner(listMap);
            this.delegateAdapter.setAdapters(this.adapters);
            this.delegateAdapter.notifyDataSetChanged();
        }
        // The network loads run whether or not cached data was found.
        loadPositions();
        loadUcTable();
        if (LoginFacade.isLogin()) {
            loadUnreadMessages();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lottie_msg:
                // Tapping clears the unread state at once, so the icon stops before the login or
                // message screen opens.
                hasUnread = false;
                updateMessageAnimation(hasUnread);
                if (!LoginFacade.isLogin()) {
                    Bundle bundle = new Bundle();
                    // The bundle carries the message center's class name into the login call,
                    // under the user_intent_after_login key.
                    bundle.putString("user_intent_after_login", MessageCenterActivity.class.getName());
                    LoginFacade.login(this, bundle);
                } else {
                    startActivity(new Intent(this, MessageCenterActivity.class));
                }
                break;
            default:
                super.onClick(v);
        }
    }

    private void loadUnreadMessages() {
        QueryListInput request = new QueryListInput();
        // Requests up to 100 entries from offset 0 for the listed message types. queryFlag is sent
        // as 1.
        request.limit = 100;
        request.msgType = "2100,2201,2202,2203,2204,2300,2400";
        request.start = 0;
        request.queryFlag = 1;

        ApiClient.request(this, ApiUrls.MESSAGE_LIST, request, new ApiCallback<Integer>() {

            @Override
            public final void onSuccess(Integer data, boolean cache) {
                // The callback delivers an Integer used as the unread total. Any value above 0
                // marks unread and 0 clears it. Null leaves the state unchanged.
                Integer totalCount = data;
                if (totalCount != null) {
                    // This branch updates the icon only once initView has created the adapters.
                    if (sectionAdapter != null) {
                        hasUnread = (totalCount > 0);
                        updateMessageAnimation(hasUnread);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }

    /**
     * The loop plays only when both the argument and the field are true, so onResume cannot
     * restart it after a tap cleared the field. For example, with the field false and the argument
     * true, any running animation is cancelled and progress is set to 0. An animation that is
     * already playing is not restarted.
     */
    private void updateMessageAnimation(boolean hasUnread) {
        if (hasUnread && this.hasUnread) {
            if (!messageAnimation.isAnimating()) {
                messageAnimation.loop(true);
                messageAnimation.playAnimation();
            }
        } else {
            if (messageAnimation.isAnimating()) {
                messageAnimation.cancelAnimation();
            }
            messageAnimation.setProgress(0f);

        }
    }

    private void loadPositions() {
        String user_id = UserManager.getUserId();
        PositionQueryInput positionQueryInput = new PositionQueryInput(0, user_id, "");
        ApiClient.request(this, ApiUrls.POSITIONS, positionQueryInput,
                new ApiCallback<List<PositionOutput.DataBean>>() {
                    @Override
                    public void onSuccess(List<PositionOutput.DataBean> data, boolean cache) {
                        List<PositionOutput.DataBean> dataBeans = data;
                        // Only a non-empty list updates the cache and the sections. A null or
                        // empty list hides the notice and clears the banner and two-ad sections,
                        // but leaves the entry grid and the cache as they were.
                        if (dataBeans != null && !dataBeans.isEmpty()) {
                            PositionCache.savePositions(dataBeans);
                            Map<String, PositionOutput.DataBean> listMap = new HashMap<String, PositionOutput.DataBean>();
                            for (PositionOutput.DataBean bean : dataBeans) {
                                listMap.put(bean.symbol, bean);
                            }
                            // The notice text comes from the first sub of the bean keyed "1121".
                            // Each step of that chain is null-checked, and a missing or empty text
                            // hides the notice.
                            PositionOutput.DataBean dataBean = listMap.get("1121");
                            if (dataBean != null && dataBean.subs != null && !dataBean.subs.isEmpty() && dataBean.subs.get(0) != null && dataBean.subs.get(0).content != null && !TextUtils.isEmpty(dataBean.subs.get(0).content.text)) {
                                String text = dataBean.subs.get(0).content.text;
                                noticeText.setText(text);
                                // The notice becomes visible 500 ms after its text is set. The
                                // Runnable is posted through the text view.
                                noticeText.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        noticeLayout.setVisibility(View.VISIBLE);
                                    }
                                }, 500L);
                            } else {
                                noticeLayout.setVisibility(View.GONE);
                            }
                            bindEntries(listMap);
                            bindTwoAdv(listMap);
                            bindBanner(listMap);
                            // When a bean keyed "11219" is present, an UnreadChangedEvent is
                            // posted to whatever subscribers are registered at that moment.
                            PositionOutput.DataBean ucBean = listMap.get("11219");
                            if (ucBean != null) {
                                EventBus.getDefault().post(new UnreadChangedEvent());
                            }
                            // Sets the same adapter list again and sends a full notify, so every
                            // section is laid out again after binding.
                            delegateAdapter.setAdapters(adapters);
                            delegateAdapter.notifyDataSetChanged();
                        } else {
                            noticeLayout.setVisibility(View.GONE);
                            bindTwoAdv(null);
                            bindBanner(null);
                        }
                        // Runs on both branches, so the refresh spinner stops after any successful
                        // response. onError stops it as well.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiError error) {
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * A null map or a missing "11212" bean clears the banner. A bean whose subs are null or empty
     * leaves the previous banner items in place.
     */
    private void bindBanner(Map<String, PositionOutput.DataBean> listMap) {
        if (listMap == null || listMap.get("11212") == null) {
            bannerAdapter.setSubs(null);
            return;
        }
        PositionOutput.DataBean dataBean = listMap.get("11212");
        if (dataBean.subs != null && dataBean.subs.size() > 0) {
            bannerAdapter.setSubs(dataBean.subs);
        }
    }

    /**
     * Same rule as bindBanner, for the bean keyed "11213": if the map or the bean is missing the
     * block is cleared, and if its subs are empty the old items stay.
     */
    private void bindTwoAdv(Map<String, PositionOutput.DataBean> listMap) {
        if (listMap == null || listMap.get("11213") == null) {
            twoAdvAdapter.setSubs(null);
            return;
        }
        PositionOutput.DataBean dataBean = listMap.get("11213");
        if (dataBean.subs != null && dataBean.subs.size() > 0) {
            twoAdvAdapter.setSubs(dataBean.subs);
        }
    }

    /**
     * Unlike the other binders, a missing "11211" bean or empty subs leaves the grid unchanged
     * rather than clearing it.
     */
    private void bindEntries(Map<String, PositionOutput.DataBean> listMap) {
        if (listMap == null || listMap.get("11211") == null) {
            return;
        }
        PositionOutput.DataBean dataBean = listMap.get("11211");
        List<PositionOutput.DataBean.SubsBean> subs = new ArrayList<>();
        PositionOutput.DataBean.SubsBean about_us = null;
        if (dataBean.subs != null && dataBean.subs.size() > 0) {
            for (PositionOutput.DataBean.SubsBean bean : dataBean.subs) {
                // In normal screen mode the "11211_18" item is left out. In any other mode the
                // "11211_54" item is left out instead, so about_us stays null and no item moves to
                // the front.
                if (ScreenUtils.isNormalMode()) {
                    if (!"11211_18".equals(bean.symbol)) {
                        if ("11211_54".equals(bean.symbol)) {
                            about_us = bean;
                        }
                        subs.add(bean);
                    }
                } else {
                    if (!"11211_54".equals(bean.symbol)) {
                        if ("11211_54".equals(bean.symbol)) {
                            about_us = bean;
                        }
                        subs.add(bean);
                    }
                }
            }
            // When the "11211_54" item is kept, it moves to the first cell. For example, in normal
            // mode [A, 11211_54, B] becomes [11211_54, A, B].
            if (about_us != null) {
                subs.remove(about_us);
                subs.add(0,about_us);
            }
            // Replaces the grid's list and redraws the whole grid.
            cardAdapter.subs = subs;
            cardAdapter.notifyDataSetChanged();
        }
    }

    private void loadUcTable() {
        HostBizManager.getInstance().loadUcChannels(new ApiCallback<UCTableListResponse>() {
            @Override
            public void onSuccess(UCTableListResponse data, boolean cache) {
                UCTableListResponse tableListResponse = data;
                // The RecyclerView's current height is passed along with the channel table. On
                // error the same call receives null instead of a table.
                messageAdapter.bindChannels(recyclerView.getHeight(), tableListResponse);
            }

            @Override
            public void onError(ApiError error) {
                messageAdapter.bindChannels(recyclerView.getHeight(), null);
            }
        });
    }

    @Subscribe
    public void onMainThreadEvent(ScrollToTopEvent event) {
        // Scrolls back to the first section whenever a ScrollToTopEvent arrives while the activity
        // is registered.
        recyclerView.smoothScrollToPosition(0);
    }
}
