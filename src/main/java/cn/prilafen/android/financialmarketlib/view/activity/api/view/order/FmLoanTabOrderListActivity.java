/*
 * Shows a four-tab order list: a ViewPager of OrderTabFragment pages under a MagicIndicator title
 * strip, where each title can show a red dot. The tab to open comes from the "tabIndex" intent
 * extra as a 1-based number. currentTab keeps that number and is updated as pages are selected. On
 * resume (only when logged in), and whenever a page scroll settles, the presenter is asked to load
 * the current tab. Its results come back through the LoanListContract2.View2 callbacks, which use
 * loanType 1–4 to pick the tab fragment. onCreate, onStart, onRestart, onStop and onKeyDown only
 * wrap the base calls with NBS instrumentation calls.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.contract.LoanListContract2;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.widget.widget.MagicRedDotTitleView;
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean;
import cn.prilafen.android.financialmarketlib.model.bean.response.OrderItemResponse;
import cn.prilafen.android.financialmarketlib.presenter.OrderListPresenter;
import cn.prilafen.android.financialmarketlib.view.activity.api.fragment.OrderTabFragment;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.repay.FmRepayHistoryActivity;
import cn.prilafen.android.lib.base.fragment.BaseFragment;
import cn.prilafen.android.lib.base.login.LoginFacade;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Acts as the View2 side of LoanListContract2; buildPresenter passes this activity to the
 * presenter it creates.
 */
@NBSInstrumented
public class FmLoanTabOrderListActivity extends FmBaseActivity implements LoanListContract2.View2 {

    /**
     * One OrderTabFragment per tab, in page order 0–3; loanType 1–4 in the show callbacks maps to
     * these four in the same order.
     */
    private OrderTabFragment restInfoTab;
    private OrderTabFragment canUseTab;
    private OrderTabFragment repayTab;
    private OrderTabFragment ordersTab;
    private ViewPager viewPager;
    private CommonNavigator navigator;
    /**
     * Backing list for the pager adapter: index i is the page at ViewPager position i, so its
     * order must match tabTitles.
     */
    private List<BaseFragment> tabFragments = new ArrayList<>();
    /**
     * 1-based tab number used as the load argument, while pager positions are 0-based, so page =
     * currentTab - 1. It starts at 1, is set from the intent and is then kept in step by
     * onPageSelected.
     */
    private int currentTab = 1;
    /**
     * Its size drives getCount of both the pager adapter and the indicator adapter.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Delegates to buildPresenter. The result must implement LoanListContract2.Presenter, because
     * onResume and the page listener cast mPresenter to that type.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.Layout.activity_fm_api_loan_usercenter_orders;
    }

    /**
     * Overridable factory; passing this makes the activity the view of the new OrderListPresenter.
     */
    protected LoanListContract2.Presenter buildPresenter() {
        return new OrderListPresenter(this);
    }

    @Override
    protected void initViews() {
        setPageTitle("订单列表");
        // Any int is accepted here; clampTabIndex later maps out-of-range values to tab 1, so an
        // extra of 7 opens the first page.
        currentTab = getIntent().getIntExtra("tabIndex", 1);
        setRightText("还款历史", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), FmRepayHistoryActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // viewPager must be found before setupTabs, which sets its adapter and listener, and
        // before selectInitialTab uses it.
        this.viewPager = (ViewPager) findViewById(AppResources.Id.viewpager);
        setupTabs();
        selectInitialTab();
    }

    /**
     * Clamps, then converts to a 0-based page: tabIndex 3 gives page 2, tabIndex 0 gives 1 and so
     * page 0. It runs after setupTabs, so it replaces the setCurrentItem(0) made there.
     */
    protected void selectInitialTab() {
        viewPager.setCurrentItem(clampTabIndex(currentTab) - 1);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Both requests use the clamped tab number and are only made when logged in; a logged-out
        // resume leaves the tabs as they are.
        if (LoginFacade.isLoggedIn()) {
            ((LoanListContract2.Presenter) mPresenter).loadLoanList(clampTabIndex(currentTab));
            ((LoanListContract2.Presenter) mPresenter).loadMoreLoans(clampTabIndex(currentTab));
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "cn.prilafen.android.financialmarketlib.view.activity.api.view.order.FmLoanTabOrderListActivity");
    }

    /**
     * Adds titles and fragments in matching order, wires the pager and the title strip, then binds
     * them so that swipes and title clicks stay in sync.
     */
    private void setupTabs() {
        tabTitles.add(getString(AppResources.Strings.order_wait));
        tabTitles.add(getString(AppResources.Strings.order_withdraw));
        tabTitles.add(getString(AppResources.Strings.order_repay));
        tabTitles.add(getString(AppResources.Strings.order_all));
        restInfoTab = OrderTabFragment.newInstance("restInfoFragment");
        canUseTab = OrderTabFragment.newInstance("canUseFragment");
        repayTab = OrderTabFragment.newInstance("repayFragment");
        ordersTab = OrderTabFragment.newInstance("ordersFragment");
        tabFragments.add(restInfoTab);
        tabFragments.add(canUseTab);
        tabFragments.add(repayTab);
        tabFragments.add(ordersTab);

        // Uses the activity's support FragmentManager. getCount follows tabTitles, so a title
        // without a fragment at the same index would make getItem fail.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return tabFragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Stores the 1-based tab, e.g. page 2 gives currentTab 3.
                currentTab = position + 1;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Reloads only once a scroll has settled, using currentTab as already set by
                // onPageSelected; unlike onResume, this path has no login check.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    ((LoanListContract2.Presenter) mPresenter).loadLoanList(clampTabIndex(currentTab));
                    ((LoanListContract2.Presenter) mPresenter).loadMoreLoans(clampTabIndex(currentTab));
                }
            }
        });
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(AppResources.Id.magic_indicator);
        navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MagicRedDotTitleView simplePagerTitleView = new MagicRedDotTitleView(context);
                // Unselected titles use a fixed opaque grey, and the selected title uses
                // fm_text_color.
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
                simplePagerTitleView.setSelectedColor(getResources().getColor(AppResources.Colors.fm_text_color));
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Title index equals pager position, so tapping title 2 shows page 2 (tab
                        // 3); when that scroll settles, the listener above reloads the tab.
                        viewPager.setCurrentItem(index);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the underline takes the fixed width x150 set below instead of
                // following the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(AppResources.Colors.fm_text_color));
                indicator.setLineWidth(getResources().getDimensionPixelSize(AppResources.Dimens.x150));
                indicator.setLineHeight(getResources().getDimensionPixelSize(AppResources.Dimens.x6));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Makes the indicator follow the pager's scrolls and page selections.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    /**
     * Sets the red dots on all four titles from unRead whatever loanType is, at fixed indices 0–3,
     * so the navigator must already hold four title views. The market entry shows when iconList is
     * non-empty, using its first icon: loanType 2 with one icon calls canUseTab with true and that
     * icon, and with no icons it passes false and null. A loanType outside 1–4 only updates the
     * red dots.
     */
    @Override
    public void showOrderItem(int loanType, OrderItemResponse orderItemResponse) {

        ((MagicRedDotTitleView) navigator.getPagerTitleView(0)).setRedDot(orderItemResponse.unRead.waitCompleteData);
        ((MagicRedDotTitleView) navigator.getPagerTitleView(1)).setRedDot(orderItemResponse.unRead.waitGetMoney);
        ((MagicRedDotTitleView) navigator.getPagerTitleView(2)).setRedDot(orderItemResponse.unRead.waitRepay);
        ((MagicRedDotTitleView) navigator.getPagerTitleView(3)).setRedDot(orderItemResponse.unRead.allOrder);
        boolean isLonMarketOn = orderItemResponse.iconList.size() > 0 ? true : false;
        switch (loanType) {
            case 1:
                restInfoTab.showLoanEntry(isLonMarketOn, orderItemResponse.iconList.size() > 0 ? orderItemResponse.iconList.get(0) : null);
                restInfoTab.refreshOrdersWithFlag(orderItemResponse.orderList, isLonMarketOn);
                restInfoTab.setJumpConfig(orderItemResponse.loanMarketUrl, orderItemResponse.loanMarketOn);
                break;
            case 2:
                canUseTab.showLoanEntry(isLonMarketOn, orderItemResponse.iconList.size() > 0 ? orderItemResponse.iconList.get(0) : null);
                canUseTab.refreshOrdersWithFlag(orderItemResponse.orderList, isLonMarketOn);
                canUseTab.setJumpConfig(orderItemResponse.loanMarketUrl, orderItemResponse.loanMarketOn);
                break;
            case 3:
                repayTab.showLoanEntry(isLonMarketOn, orderItemResponse.iconList.size() > 0 ? orderItemResponse.iconList.get(0) : null);
                repayTab.refreshOrdersWithFlag(orderItemResponse.orderList, isLonMarketOn);
                repayTab.setJumpConfig(orderItemResponse.loanMarketUrl, orderItemResponse.loanMarketOn);
                break;
            case 4:
                ordersTab.showLoanEntry(isLonMarketOn, orderItemResponse.iconList.size() > 0 ? orderItemResponse.iconList.get(0) : null);
                ordersTab.refreshOrdersWithFlag(orderItemResponse.orderList, isLonMarketOn);
                ordersTab.setJumpConfig(orderItemResponse.loanMarketUrl, orderItemResponse.loanMarketOn);
                break;
        }
    }

    /**
     * Gives the loan list to the tab for loanType 1–4; other values are dropped.
     */
    @Override
    public void showLoanList(int loanType, List<LoanItemBean> loanItemBeans) {
        switch (loanType) {
            case 1:
                restInfoTab.refreshLoans(loanItemBeans);
                break;
            case 2:
                canUseTab.refreshLoans(loanItemBeans);
                break;
            case 3:
                repayTab.refreshLoans(loanItemBeans);
                break;
            case 4:
                ordersTab.refreshLoans(loanItemBeans);
                break;
            default:
                break;
        }
    }

    /**
     * After a failed load, the matching tab's loan list is cleared; other loanType values do
     * nothing.
     */
    @Override
    public void showLoadError(int loanType) {
        switch (loanType) {
            case 1:
                restInfoTab.clearLoanList();
                break;
            case 2:
                canUseTab.clearLoanList();
                break;
            case 3:
                repayTab.clearLoanList();
                break;
            case 4:
                ordersTab.clearLoanList();
                break;
        }
    }

    /**
     * Keeps tab numbers inside the four tabs: 0 gives 1, 5 gives 1, 4 stays 4. Both page selection
     * and loads rely on this.
     */
    private int clampTabIndex(int tabIndex) {
        if (tabIndex < 1 || tabIndex > 4) {
            return 1;
        }
        return tabIndex;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
