/*
 * Shows the user's evaluations as two swipeable tabs, one for pending and one for done, with a
 * count in each tab title. A CommentListPresenter is built with this activity as its EvaListView
 * and asked for page 0 of the comment list. setCommitListCount and updateConfiguration are the
 * EvaListView callbacks implemented here. setCommitListCount stores the two counts, rebuilds the
 * pager adapter and tab strip, then asks the presenter for configuration. updateConfiguration
 * stores the order-list icon text and refreshes the pending page; after the first load, every
 * onResume requests the list again.
 */
package cn.prilafen.android.user.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.UIUtil;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import cn.prilafen.android.user.adapter.EvaluateTabPagerAdapter;
import cn.prilafen.android.user.model.CommentJsmTextOutput;
import cn.prilafen.android.user.presenter.CommentListPresenter;
import cn.prilafen.android.user.resource.R2;
import cn.prilafen.android.user.view.EvaListView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class EvaluateNewOrderActivity extends CommonBaseActivity implements EvaListView {
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private Context context;
    /**
     * Count formatted into the first tab title; starts at 0, a value setCommitListCount treats
     * specially.
     */
    private int unCommentCount;
    /**
     * Count formatted into the second tab title; starts at 0 like unCommentCount.
     */
    private int commentedCount;
    /**
     * Stays true until loadComments has run once; onResume only refreshes after that, so the list
     * is not requested again before the first request is made.
     */
    private boolean firstLoad = true;
    /**
     * Filled from the intent in getIntentData, false when the extra is missing, and returned
     * unchanged by isBuyerShowView.
     */
    private boolean publish;
    private EvaluateTabPagerAdapter tabPagerAdapter;
    private CommentListPresenter presenter;
    /**
     * Set only in updateConfiguration, from the server text or a string resource fallback; null
     * until that callback runs.
     */
    private String orderListIcon;

    @Override
    protected int getTitleResId() {
        return R2.StringRes2.user_eva_my_evaluation;
    }

    @Override
    protected String getTracePageId() {
        return "2011001002";
    }

    @Override
    protected int getContentLayout() {
        return R2.Layout.user_adapter_eva_tab_list_layout;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        publish = getIntent().getBooleanExtra("INTENT_EVALIST_PUBLISH", false);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        context = mActivity;
        viewPager = ((ViewPager) findViewById(R2.Id.eva_view_pager));
        magicIndicator = ((MagicIndicator) findViewById(R2.Id.eva_magic_indicator_sticky));
    }

    /**
     * Creates a new adapter on every call, so each rebuild replaces the previous pages. The
     * indicator is rebuilt too because its tab titles capture the counts when built, and the bind
     * keeps tab selection and page swipes in step.
     */
    private void initViewPager() {
        tabPagerAdapter = new EvaluateTabPagerAdapter(context);
        viewPager.setAdapter(tabPagerAdapter);
        tabPagerAdapter.notifyDataSetChanged();
        initIndicator();
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void initData() {
        super.initData();
        loadComments();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (!firstLoad) {
            refreshComments();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Creates the presenter with this activity as its view and requests page 0; clearing firstLoad
     * here is what lets later onResume calls go through refreshComments.
     */
    private void loadComments() {
        presenter = new CommentListPresenter(mActivity, this);
        presenter.loadCommentList(0);
        firstLoad = false;
    }

    /**
     * Reuses the existing presenter when there is one and otherwise falls back to the full first
     * load.
     */
    private void refreshComments() {
        if (presenter != null) {
            presenter.loadCommentList(0);
        } else {
            loadComments();
        }
    }

    private void initIndicator() {
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setLeftPadding(0);
        commonNavigator.setAdjustMode(true);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Exactly two tabs: getTitleView maps index 0 to the pending count and every other
                // index to the commented count.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View customLayout = inflater.inflate(R2.Layout.user_eva_tab_title_text, null);
                final TextView titleText = (TextView) customLayout.findViewById(R2.Id.tv_text);
                // Counts are formatted into the string resources at build time, so a changed count
                // appears only after initIndicator runs again.
                if (i == 0) {
                    titleText.setText(EvaluateNewOrderActivity.this.context.getString(R2.StringRes2.user_eva_tab_un_comment, unCommentCount));
                    EventSDK.setEventParams(commonPagerTitleView, "201100100200010000");
                } else {
                    titleText.setText(EvaluateNewOrderActivity.this.context.getString(R2.StringRes2.user_eva_tab_comment, commentedCount));
                    EventSDK.setEventParams(commonPagerTitleView, "201100100200020000");
                }
                commonPagerTitleView.setContentView(customLayout);
                // Bold text and the selected state mark the current tab; the leave and enter
                // callbacks are empty, so nothing changes mid-swipe.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        titleText.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        titleText.setSelected(false);
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // i is the final index captured from getTitleView, so clicking a title
                        // jumps to that title's page.
                        viewPager.setCurrentItem(i);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(3);
                // A fixed 32 dp line width converted to pixels for the screen density, with
                // corners rounded by 3.
                indicator.setLineWidth(UIUtil.dip2px(EvaluateNewOrderActivity.this.context, 32.0));
                // The line colour depends on the configured app key: that one literal key gets the
                // red resource, and any other key gets the other colour resource.
                if (BaseConfig.getAppKey().equals("HAOHUO")) {
                    indicator.setColors(EvaluateNewOrderActivity.this.context.getResources().getColor(R2.ColorRes2.evaluate_red_ff0024));
                } else {
                    indicator.setColors(EvaluateNewOrderActivity.this.context.getResources().getColor(R2.ColorRes2.user_color_FECD15));
                }
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Rebuilds only when either count differs from the stored value, or when both are 0. The
     * fields start at 0, so without the zero clause an empty first result would never build the
     * pager. Example: from 0/0, a result of 3/5 rebuilds, a repeat 3/5 is skipped, and a 0/0
     * result rebuilds every time. The counts are stored before initViewPager because the tab
     * titles read them.
     */
    @Override
    public void setCommitListCount(int commitCount, int evCommitCount) {
        // 数量有变化（或都为 0）时重建标签页并加载配置
        if (commitCount != unCommentCount || evCommitCount != commentedCount || (commitCount == 0 && evCommitCount == 0)) {
            unCommentCount = commitCount;
            commentedCount = evCommitCount;
            initViewPager();
            // Requested after initViewPager, so the adapter that updateConfiguration refreshes
            // already exists for this round.
            presenter.loadConfiguration();

        }
    }

    @Override
    public void updateConfiguration(CommentJsmTextOutput output) {
        // A null output or an empty order_list_icon falls back to the local string resource, so
        // orderListIcon is not null after this runs; the refresh below needs tabPagerAdapter from
        // initViewPager.
        if (output != null && !TextUtils.isEmpty(output.order_list_icon)) {
            orderListIcon = output.order_list_icon;
        } else {
            orderListIcon = getString(R2.StringRes2.user_eva_to_evaluation);
        }
        tabPagerAdapter.refreshUnCommitView();
    }

    @Override
    public boolean isBuyerShowView() {
        return publish;
    }

    /**
     * Returns the text stored by updateConfiguration, or null before that callback.
     */
    public String getOrderListIcon() {
        return orderListIcon;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Instrumentation calls bracket the super call in each lifecycle override; the trace here
        // starts before super so base-class creation work falls inside it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
