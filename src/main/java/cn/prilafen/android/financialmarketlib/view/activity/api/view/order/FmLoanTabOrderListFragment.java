/*
 * The same four-tab order list as the activity, built as a fragment that has no presenter: it
 * calls LoanApiClient itself and routes each response to the tab fragments. The starting tab comes
 * from the host activity's "tabIndex" extra. currentTab holds the 1-based tab and is also the
 * loanType sent with requests and used to route results. On resume, and whenever a page scroll
 * settles, it fetches the order list and recommended products for the current tab; each fetch
 * checks login itself. A title click also dispatches a statistics event before switching pages.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.order;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.statistics.model.EventInfo2;
import cn.prilafen.android.financialmarketlib.statistics.EventDispatcher2;
import cn.prilafen.android.financialmarketlib.common.FmBaseFragment;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.widget.widget.MagicRedDotTitleView;
import cn.prilafen.android.financialmarketlib.model.LoanApiClient;
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiOrderRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.OrderItemResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;
import cn.prilafen.android.financialmarketlib.view.activity.api.fragment.OrderTabFragment;
import cn.prilafen.android.lib.base.fragment.BaseFragment;
import cn.prilafen.android.lib.base.login.LoginFacade;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FmLoanTabOrderListFragment extends FmBaseFragment {

    /**
     * Tab fragments in page order 0–3; loanType 1–4 selects among them in updateOrderItems,
     * showLoanItems and hideLoading.
     */
    private OrderTabFragment restInfoTab;
    private OrderTabFragment canUseTab;
    private OrderTabFragment repayTab;
    private OrderTabFragment ordersTab;
    private ViewPager viewPager;
    private CommonNavigator navigator;
    /**
     * Backing list for the pager adapter; its order must match tabTitles.
     */
    private List<BaseFragment> tabFragments = new ArrayList<>();
    /**
     * 1-based tab (1–4), where page = currentTab - 1; onPageSelected keeps it in step.
     */
    private int currentTab = 1;
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Both fields are overwritten on every title click and passed to the statistics event.
     */
    String statCode = "";
    String statPageName = "";

    @Override
    protected int getContentLayout() {
        return AppResources.Layout.fm_fragment_tab_order_list;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Reads the starting tab only while attached to an activity; otherwise the default 1
        // stays.
        if (getActivity() != null) {
            currentTab = getActivity().getIntent().getIntExtra("tabIndex", 1);
        }
        // Views are looked up in mRootLayout after super.initContentView(), so mRootLayout must
        // already be set at this point.
        this.viewPager = (ViewPager) mRootLayout.findViewById(AppResources.Id.viewpager);
        setupTabs();
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs the viewPager found in initContentView; clamps and then converts to 0-based, e.g.
        // tabIndex 4 gives page 3 and tabIndex 9 gives page 0.
        viewPager.setCurrentItem(clampTabIndex(currentTab) - 1);
    }

    @Override
    public void onResume() {
        // Both loads use the clamped tab and check login themselves, so a logged-out resume sends
        // no request.
        super.onResume();
        loadOrders(clampTabIndex(currentTab));
        loadLoanItems(clampTabIndex(currentTab));
    }

    /**
     * Returns no presenter; all loading goes through LoanApiClient in loadOrders and
     * loadLoanItems.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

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

        // Pages nested in a fragment go through the child FragmentManager. getCount follows
        // tabTitles, which must be the same size as tabFragments.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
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
                // Page 0 becomes tab 1, page 3 becomes tab 4.
                currentTab = position + 1;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Reloads once the scroll settles, using currentTab as already set by
                // onPageSelected.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    loadOrders(clampTabIndex(currentTab));
                    loadLoanItems(clampTabIndex(currentTab));
                }
            }
        });
        MagicIndicator magicIndicator = (MagicIndicator) mRootLayout.findViewById(AppResources.Id.magic_indicator);
        navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                MagicRedDotTitleView simplePagerTitleView = new MagicRedDotTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
                simplePagerTitleView.setSelectedColor(getResources().getColor(AppResources.Colors.fm_text_color));
                simplePagerTitleView.setText(tabTitles.get(position));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // report the tab click before switching pages
                        if (position == 0) {
                            // Each of the four title indexes has its own event code; the page name
                            // set below is the same for every tab.
                            statCode = "01011002001";
                        } else if (position == 1) {
                            statCode = "01011002002";
                        } else if (position == 2) {
                            statCode = "01011002003";
                        } else if (position == 3) {
                            statCode = "01011002004";
                        }
                        statPageName = "账单页_账单状态";
                        EventInfo2.EventBuilder eventBuilder = new EventInfo2.EventBuilder();
                        // The event carries the code, 1, the page name and an empty string. It is
                        // dispatched before setCurrentItem, so it is sent even when the tapped tab
                        // is already showing.
                        eventBuilder.setEventInfo(statCode, 1, statPageName, "");
                        EventDispatcher2.dispatch(eventBuilder);
                        viewPager.setCurrentItem(position);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(AppResources.Colors.fm_text_color));
                indicator.setLineWidth(getResources().getDimensionPixelSize(AppResources.Dimens.x150));
                indicator.setLineHeight(getResources().getDimensionPixelSize(AppResources.Dimens.x6));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    /**
     * Applied on the success path of loadOrders. It sets the four red dots from unRead at fixed
     * indices whatever loanType is, then gives the first icon (or null and false when iconList is
     * empty), the orders and the jump config to the tab for loanType 1–4. setupTabs must have run
     * first so that the navigator holds four title views.
     */
    public void updateOrderItems(int loanType, OrderItemResponse orderItemResponse) {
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
     * Maps anything outside 1–4 to 1, e.g. 0 gives 1 and 3 stays 3.
     */
    private int clampTabIndex(int tabIndex) {
        if (tabIndex < 1 || tabIndex > 4) {
            return 1;
        }
        return tabIndex;
    }

    /**
     * Fetches the order list for loanType only when logged in. The callback checks getView()
     * because the response can arrive after the fragment's view is gone.
     */
    public void loadOrders(final int loanType) {
        if (LoginFacade.isLoggedIn()) {
            LoanApiClient.getOrderList(loanType, new ApiCallback2<OrderItemResponse>() {
                @Override
                public void onSuccess(OrderItemResponse orderItemResponse) {
                    if (getView() == null || orderItemResponse == null) {
                        return;
                    }

                    // Copies the response-level loanMarketOn onto each order item so every row
                    // carries it; a null or empty list is skipped.
                    if (orderItemResponse.orderList != null && !orderItemResponse.orderList.isEmpty()) {
                        for (OrderItemResponse.OrderItem item : orderItemResponse.orderList) {
                            item.loanMarketOn = orderItemResponse.loanMarketOn;
                        }
                    }

                    updateOrderItems(loanType, orderItemResponse);
                }

                @Override
                public void onFailure(String msg) {
                    // Shows a toast with the failure message only while attached to an activity
                    // and only if the message is non-empty.
                    if (getActivity() == null) {
                        return;
                    }

                    if (!TextUtils.isEmpty(msg)) {
                        FmLoanTabOrderListFragment.this.showToast(msg);
                    }

                }
            });
        }
    }

    /**
     * Fetches recommended products only when logged in. The request is always built with 1;
     * loanType only decides which tab receives the result.
     */
    private void loadLoanItems(final int loanType) {
        if (LoginFacade.isLoggedIn()) {
            ApiOrderRequest apiOrderRequest = new ApiOrderRequest(1);
            LoanApiClient.getRecommendProducts(apiOrderRequest, new ApiCallback2<List<LoanItemBean>>() {

                @Override
                public void onSuccess(List<LoanItemBean> loanItemBeans) {
                    // Drops the result once the view is gone or when the list is null.
                    if (getView() == null || loanItemBeans == null) {
                        return;
                    }

                    showLoanItems(loanType, loanItemBeans);
                }

                @Override
                public void onFailure(String msg) {
                    // On failure the tab's loan list is cleared through hideLoading.
                    hideLoading(loanType);
                }

            });
        }
    }

    /**
     * Routes the loan list to the tab for loanType 1–4; other values are ignored.
     */
    private void showLoanItems(int loanType, List<LoanItemBean> loanItemBeans) {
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
     * Clears the matching tab's loan list through clearLoanList; other loanType values do nothing.
     */
    private void hideLoading(int loanType) {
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

}
