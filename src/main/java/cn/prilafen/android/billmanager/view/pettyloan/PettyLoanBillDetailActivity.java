/*
 * Shows the detail page of one loan: a custom title bar, a header card, a single repayment
 * schedule tab in a pager, and a bottom pay bar. initViews builds the views, and onResume asks the
 * presenter to reload each time the page returns to the front. The presenter answers through
 * showPettyLoanDetail, which fills the header, shows or hides the pay bar by loan status and hands
 * the schedule to the tab fragment. A CloseEvent posted on EventBus can finish the page from
 * elsewhere. The lifecycle overrides wrap their super calls with tracing hooks.
 */
package cn.prilafen.android.billmanager.view.pettyloan;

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
import cn.prilafen.android.billmanager.contract.PettyLoanDetailContract;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanDetailInfo;
import cn.prilafen.android.billmanager.presenter.PettyLoanDetailPresenter;
import cn.prilafen.android.billmanager.view.main.fragment.DetailTabFragment;
import cn.prilafen.android.billmanager.view.pettyloan.bizview.PettyLoanBillDetailHeader;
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
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class PettyLoanBillDetailActivity extends MVPBaseActivity implements PettyLoanDetailContract.View2 {
    private ViewGroup titleContainer;
    private AppBarLayout appBarLayout;
    private LinearLayout headerContainer;
    private PettyLoanBillDetailHeader headerView;

    /**
     * fragments and tabTitles run in parallel: the pager's count comes from tabTitles while its
     * pages come from fragments, so each title added needs a fragment at the same index.
     */
    private List<DetailTabFragment> fragments = new ArrayList<>();
    ViewPager viewPager;

    @Override
    protected Presenter createPresenter() {
        // Goes through createDetailPresenter so a subclass can supply its own presenter. onResume
        // and the pay button cast it to Presenter, so whatever is returned must implement that.
        return createDetailPresenter();
    }

    /**
     * Hands the presenter this activity, which implements View2, as the view it reports back to.
     */
    protected PettyLoanDetailPresenter createDetailPresenter() {
        return new PettyLoanDetailPresenter(this);
    }

    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_petty_loan_detail;
    }

    @Override
    protected void initViews() {
        initTitleBar();
        headerContainer = (LinearLayout) findViewById(AppResources.IdRes2.bm_ll);
        viewPager = (ViewPager) findViewById(AppResources.IdRes2.bm_view_pager);

        // initHeader must run after headerContainer is found, and setupTabs after viewPager is
        // found, because both use those fields directly.
        initHeader();

        // Exactly one tab and one fragment are added, and showPettyLoanDetail's fragments.get(0)
        // relies on that.
        tabTitles.add("还款计划");
        DetailTabFragment commonRepayListFragment1 = new DetailTabFragment();
        fragments.add(commonRepayListFragment1);
        setupTabs(fragments);

        // The pay button and bottom bar start hidden and appear only once loaded data gives a loan
        // status of 1.
        payButton = (TextView) findViewById(AppResources.IdRes2.bm_tv_pay);
        payButton.setVisibility(View.GONE);
        findViewById(AppResources.IdRes2.bm_rl_bottom_bar).setVisibility(View.GONE);
    }

    private TextView payButton;

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        // The detail is fetched again on every resume, right after the base resume, so coming back
        // from another screen refreshes the header and schedule.
        super.onResume();
        ((PettyLoanDetailContract.Presenter) presenter).reloadDetail();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "cn.prilafen.android.billmanager.view.pettyloan.PettyLoanBillDetailActivity");
    }

    @Override
    protected void initData2() {
        // Registering here is what lets onEvent receive posted CloseEvents.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showPettyLoanDetail(final PettyLoanDetailInfo pettyLoanDetailInfo) {
        // Without header info the header and bottom bar stay as they were; the schedule below is
        // still applied on its own.
        if (pettyLoanDetailInfo.bldBillInfoVo != null) {
            PettyLoanDetailInfo.HeaderInfo headerInfo = pettyLoanDetailInfo.bldBillInfoVo;
            headerView.bind(headerInfo);
            // The bar is hidden first on every call, so a reload that returns a status other than
            // 1 hides a bar that an earlier load had shown.
            payButton.setVisibility(View.GONE);
            findViewById(AppResources.IdRes2.bm_rl_bottom_bar).setVisibility(View.GONE);
            // Only status 1 shows the pay bar, and each such call sets a new click listener tied
            // to this response's data.
            if (headerInfo.loanStatus == 1) {
                findViewById(AppResources.IdRes2.bm_rl_bottom_bar).setVisibility(View.VISIBLE);
                payButton.setText("立即还款");
                payButton.setVisibility(View.VISIBLE);
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click passes the loanId from the response this listener was created
                        // with to loadPettyLoanDetail.
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        ((PettyLoanDetailContract.Presenter) presenter).loadPettyLoanDetail(pettyLoanDetailInfo.bldBillInfoVo.loanId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }

        }
        // Index 0 is the only fragment, created in initViews.
        if (pettyLoanDetailInfo.bldBillDetailList != null)
            fragments.get(0).setPettyLoanItems(pettyLoanDetailInfo.bldBillDetailList);
    }

    @Subscribe
    public void onEvent(CloseEvent event) {
        // Events whose shouldFinish is false are ignored.
        if (event.shouldFinish)
            finish();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        titleContainer = (ViewGroup) findViewById(AppResources.IdRes2.title);
        titleView = new BmTitleView(getActivity());
        titleView.attachTo(titleContainer);
        titleView.hideLine();
        titleView.setTitle("借款单详情");

        titleView.getView().setBackground(getResources().getDrawable(AppResources.DrawableRes2.bm_bg_bill_petty_detail_header));
        titleView.getTextView().setTextColor(getResources().getColor(AppResources.ColorIds.white));
        appBarLayout = (AppBarLayout) findViewById(AppResources.IdRes2.bm_appbar);

        titleView.setImageBackShow(true);
        titleView.setImageBackIconRes(AppResources.DrawableRes2.bm_icon_back_white);
        titleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void initHeader() {
        headerView = new PettyLoanBillDetailHeader(getContext());
        // The header's root view is appended to the container; showPettyLoanDetail fills it later
        // through headerView.bind.
        headerContainer.addView(headerView.getRootView());
    }

    private void setupTabs(final List<DetailTabFragment> fragmentList) {
        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(AppResources.IdRes2.bm_magic);
        ViewGroup.LayoutParams param = magicIndicator.getLayoutParams();
        // The indicator's width is fixed from a dimension resource before the navigator is
        // attached, so the tab titles share that width.
        param.width = (int) getResources().getDimension(AppResources.DimenIds.x210);
        magicIndicator.setLayoutParams(param);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the indicator's width in proportion to
        // getTitleWeight instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check returns 0 titles; in practice tabTitles is assigned at
                // construction.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.DimenIds.x32));
                simplePagerTitleView.setNormalColor(Color.parseColor("#cccccc"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                // Tapping a title moves the pager to that tab; ViewPagerHelper.bind below links
                // the other direction, from pager to indicator.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        viewPager.setCurrentItem(index);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // The line sits at the bottom with zero offset and is 2dp tall, converted to
                // pixels for the screen density.
                indicator.setYOffset(UIUtil.dip2px(context, 0.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setColors(Color.parseColor("#FF62A3FD"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // With two tabs the 1:4 weights would split the width into one fifth and four
                // fifths. With the single tab created here only index 0 exists, and it fills the
                // whole width.
                if (index == 0)
                    return 1.0f;
                else if (index == 1)
                    return 4.0f;
                else
                    return 1.0f;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets page scrolls drive the indicator's selected title and
        // line position.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override below surrounds its super call with tracing hooks: start or
        // begin hooks run before super and end hooks after it, so that order has to stay.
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

    /**
     * The status bar is made after the content views, so the title is handed to it here.
     */
    @Override
    protected void initStatusBar(StatusBarConfig statusBar) {
        super.initStatusBar(statusBar);
        // Needs titleView set by initTitleBar, so initTitleBar must stay inside initViews.
        statusBar.setTitleBar(titleView.getView());
    }
}
