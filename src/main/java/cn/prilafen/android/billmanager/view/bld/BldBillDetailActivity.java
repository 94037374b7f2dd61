/*
 * Shows the detail of one loan order: a header, a single tab page backed by a DetailTabFragment,
 * and a bottom pay bar that stays hidden until the loan status is known. initViews builds the
 * title bar, header and pager. initData2 registers for EventBus events and asks the
 * BldRepayPresenter to load. showDetail then binds the header, chooses the pay button's label and
 * action, and hands the bill rows to the tab fragment. A CloseEvent with shouldFinish set closes
 * the screen, and the lifecycle overrides wrap each super call in tracking calls.
 */
package cn.prilafen.android.billmanager.view.bld;

import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.BmTitleView;
import cn.prilafen.android.billmanager.contract.BldDetailContract;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.model.bean.bld.BldDetailInfo;
import cn.prilafen.android.billmanager.presenter.BldRepayPresenter;
import cn.prilafen.android.billmanager.view.bld.bizview.BldBillDetailHeader;
import cn.prilafen.android.billmanager.view.main.fragment.DetailTabFragment;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.UIUtil;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class BldBillDetailActivity extends MVPBaseActivity implements BldDetailContract.View2 {

    ViewPager viewPager;
    private LinearLayout contentLayout;
    private ViewGroup titleContainer;
    private AppBarLayout appBarLayout;

    private BldBillDetailHeader header;
    /**
     * tabFragments and tabTitles are index-aligned. The pager adapter counts by tabTitles but
     * fetches pages from tabFragments, so both must grow together before setupTabs runs.
     */
    private List<DetailTabFragment> tabFragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Hidden in initViews and shown only by showDetail, for loan statuses 0, 1 and 4.
     */
    private TextView payButton;



    @Override
    protected Presenter createPresenter() {
        // The base class's presenter becomes a BldRepayPresenter bound to this view. initData2 and
        // the click handlers cast the presenter field to BldDetailContract.Presenter, so the
        // object returned here must satisfy that interface.
        return createPresenter2();
    }

    @Override
    protected boolean hasTitle() {
        // Reports no title to the base class; this screen builds its own BmTitleView in
        // initTitleBar instead.
        return false;

    }


    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_bld_detail;
    }

    protected BldRepayPresenter createPresenter2() {
        return new BldRepayPresenter(this);
    }

    @Override
    protected void initViews() {
        // The order matters here. contentLayout must be found before initHeader adds the header
        // into it, and the tab title and fragment must be added before setupTabs, whose adapters
        // read their sizes.
        initTitleBar();

        contentLayout = (LinearLayout) findViewById(AppResources.IdRes2.bm_ll);
        viewPager = (ViewPager) findViewById(AppResources.IdRes2.bm_view_pager);


        initHeader();

        tabTitles.add("还款计划");

        DetailTabFragment fragment = new DetailTabFragment();

        tabFragments.add(fragment);

        setupTabs(tabFragments);

        payButton = (TextView) findViewById(AppResources.IdRes2.bm_tv_pay);
        // The pay button and its bottom bar start hidden, so nothing actionable appears before
        // showDetail knows the loan status.
        payButton.setVisibility(View.GONE);
        findViewById(AppResources.IdRes2.bm_rl_bottom_bar).setVisibility(View.GONE);

    }

    @Override
    protected void initData2() {

        // Registering here is what lets onEvent receive CloseEvent. retry then starts the
        // presenter's work, and showDetail is where this view receives the detail.
        EventBus.getDefault().register(this);
        ((BldDetailContract.Presenter)presenter).retry();
    }

    @Override
    public void showDetail(BldDetailInfo result) {
        // The header and the bill list are checked separately, so a result that carries only one
        // of them still updates that part.
        if (result.bldBillInfoVo != null) {
            // Held final so that the click listeners below can capture its loanId.
            final BldDetailInfo.HeaderInfo headerInfo = result.bldBillInfoVo;
            header.bind(headerInfo);

            //底部按钮
            if (headerInfo.loanStatus == 0 || headerInfo.loanStatus == 1) {
                // Statuses 0 and 1 show the bar with a pay label, and a click passes loanId to
                // openBldUrl. Any status other than 0, 1 or 4 leaves the bar and button untouched.
                findViewById(AppResources.IdRes2.bm_rl_bottom_bar).setVisibility(View.VISIBLE);
                payButton.setText("立即还款");
                payButton.setVisibility(View.VISIBLE);

                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        ((BldDetailContract.Presenter)presenter).openBldUrl(headerInfo.loanId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else if (headerInfo.loanStatus == 4) {
                // Status 4 uses a payoff label, and its click goes to loadDetail with loanId
                // rather than to openBldUrl.
                findViewById(AppResources.IdRes2.bm_rl_bottom_bar).setVisibility(View.VISIBLE);
                payButton.setText("提前还清");
                payButton.setVisibility(View.VISIBLE);
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        ((BldDetailContract.Presenter)presenter).loadDetail(headerInfo.loanId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }

        if (result.bldBillDetailList != null) {
            // Index 0 is the only fragment added in initViews; the rows are handed to it for its
            // tab.
            tabFragments.get(0).setBldItems(result.bldBillDetailList);
        }


    }

    @Subscribe
    public void onEvent(CloseEvent closeEvent) {
        // Only events with shouldFinish set close this screen; any other CloseEvent is ignored.
        if (closeEvent.shouldFinish) {
            finish();
        }
    }

    private void initTitleBar() {
        titleContainer = (ViewGroup) findViewById(AppResources.IdRes2.title);
        // titleView is a field inherited from the base activity; initStatusBar reads this same
        // field.
        titleView = new BmTitleView(getActivity());

        titleView.attachTo(titleContainer);
        titleView.hideLine();
        titleView.setTitle("借款单详情");
        titleView.getView().setBackground(getResources().getDrawable(AppResources.DrawableRes2.bm_bg_bill_detail_header));

        titleView.getTextView().setTextColor(getResources().getColor(AppResources.ColorIds.black));
        appBarLayout = (AppBarLayout) findViewById(AppResources.IdRes2.bm_appbar);

        titleView.setImageBackShow(true);
        titleView.setImageBackIconRes(AppResources.DrawableRes2.bm_icon_back);
        // The back arrow only finishes the activity.
        titleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    public void initHeader() {
        header = new BldBillDetailHeader(getContext());
        // The header's root view is appended to contentLayout, which must already be assigned when
        // this runs.
        contentLayout.addView(header.getRootView());
    }

    private void setupTabs(final List<DetailTabFragment> fragments) {
        // getCount uses tabTitles while getItem reads the fragments argument, so a title without a
        // matching fragment would make getItem throw IndexOutOfBoundsException.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        MagicIndicator magicIndicator = (MagicIndicator) findViewById(AppResources.IdRes2.bm_magic);

        ViewGroup.LayoutParams layoutParams = magicIndicator.getLayoutParams();
        // The indicator's width is set from the x210 dimension instead of the width given in the
        // layout.
        layoutParams.width = (int) getResources().getDimension(AppResources.DimenIds.x210);
        magicIndicator.setLayoutParams(layoutParams);


        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the indicator's width according to the weights
        // from getTitleWeight.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Each title moves between the normal grey and the selected dark color as the
                // pager changes pages, and tapping a title moves the pager to that tab.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(position));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.DimenIds.x32));
                simplePagerTitleView.setNormalColor(Color.parseColor("#cccccc"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        viewPager.setCurrentItem(position);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Index 1 would get four times the width of its neighbours. With the one tab added
                // in initViews, only index 0 is requested, and it receives 1.0.
                switch (index) {
                    case 0:
                        return 1.0f;
                    case 1:
                        return 4.0f;
                    case 2:
                        return 1.0f;
                }
                return 1.0f;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline sizes to its title's content, is 2dp tall with no vertical offset,
                // and accelerates then decelerates as it slides between tabs.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setYOffset(UIUtil.dip2px(context, 0.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setColors(Color.parseColor("#FECD15"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding links the pager's scrolling and page changes to the indicator, so the underline
        // and the title colors follow the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    //埋点相关 勿删！

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's creation work falls inside
        // the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each of these overrides reports a begin before and an end after its super call; onStop
        // only reports the stop before super.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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

    /**
     * The status bar is made after the content views, so the title is handed to it here.
     */
    @Override
    protected void initStatusBar(StatusBarConfig statusBar) {
        super.initStatusBar(statusBar);
        statusBar.fitTitleBar(titleView.getView());
    }
}
