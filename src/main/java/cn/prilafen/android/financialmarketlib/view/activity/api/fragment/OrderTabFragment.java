/*
 * Shows the user's orders and, below them, a list of recommended loans, in one RecyclerView built
 * from stacked sub-adapters. The host pushes data in through refreshOrders or
 * refreshOrdersWithFlag, refreshLoans, showLoanEntry and setJumpConfig. Each of these edits the
 * lists shared with the adapters and notifies them, and together they decide whether the full-page
 * empty view or an in-list placeholder row is shown. Loan and title taps branch on
 * FinancialMarketConfig.typeDefault and a union-login flag. They lead to a router URL, a web page,
 * the loan detail screen or a login screen, sometimes after fetching a redirect URL or loan detail
 * over the network.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.FmBaseFragment;
import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.common.widget.adapter.ItemAdapter;
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.config.WebRoutes;
import cn.prilafen.android.financialmarketlib.model.LoanRepository;
import cn.prilafen.android.financialmarketlib.model.MarketApi;
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRedirectUrlResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.LoanDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.OrderItemResponse;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;
import cn.prilafen.android.financialmarketlib.view.activity.FmLoanDetailActivity;
import cn.prilafen.android.financialmarketlib.view.activity.FmLoginActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.viewholder.OrderItemViewHolder;
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.LoanItemViewHolder;
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.MainActivityBottomLineHolder;
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.OrderListEmptyHolder;
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.OrderListTitleHolder;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * ************************************************
 * general description : 我的订单
 * ************************************************
 */
public class OrderTabFragment extends FmBaseFragment {

    /**
     * Stores the order type under the "type" argument key, which onCreate reads back. A fragment
     * created without this factory has no arguments, so orderType stays null.
     */
    public static OrderTabFragment newInstance(String type) {
        OrderTabFragment fragment = new OrderTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String orderType;

    @Override
    protected int getContentLayout() {
        return AppResources.Layout.fm_fragment_api_order_tab;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data!=null) {
            orderType = data.getString("type");
        }
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter is created. This fragment makes its network calls directly through
        // MarketApi and LoanRepository further down.
        return null;
    }

    private LinearLayout emptyView;
    private RecyclerView recyclerView;

    @Override
    protected void initContentView() {
        Logger.log("====msg_ord","-initContentView---------");
        // The views come from mRootLayout, so it must already hold the layout from
        // getContentLayout. The refresh methods use these fields without null checks.
        emptyView = (LinearLayout) mRootLayout.findViewById(AppResources.Id.empty_view);
        recyclerView = (RecyclerView) mRootLayout.findViewById(AppResources.Id.recyclerView);
        loanContainer = (RelativeLayout) mRootLayout.findViewById(AppResources.Id.ll_zz_sd);
    }

    /**
     * Each section pairs a holder or adapter with one of the lists below. The adapters are built
     * on those same list objects, so the refresh methods change what is shown by clearing and
     * refilling a list and then notifying its adapter.
     */
    OrderListEmptyHolder emptyHolder;
    ItemAdapter<Object> emptyAdapter;
    OrderItemViewHolder orderHolder;
    ItemAdapter<OrderItemResponse.OrderItem> orderAdapter;
    OrderListTitleHolder titleHolder;
    ItemAdapter<Boolean> titleAdapter;

    ItemAdapter<LoanItemBean> loanAdapter;
    ItemAdapter<String> bottomLineAdapter;

    private List<OrderItemResponse.OrderItem> orders = new ArrayList<>();
    List<Object> emptyItems = new ArrayList<>();
    List<Boolean> titleItems = new ArrayList<>();
    List<LoanItemBean> loanItems = new ArrayList<>();
    List<String> bottomLineItems = new ArrayList<>();

    @Override
    protected void initData() {
        Logger.log("====msg_ord","-initData---------");
        // Adapters are created only here, and refreshOrders and refreshLoans use them without null
        // checks, so those methods need initData to have run.
        initAdapter();
    }

    private void initAdapter() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity(), OrientationHelper.VERTICAL,
                false);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);

        // 没有数据占位
        emptyHolder = new OrderListEmptyHolder(getActivity());
        emptyAdapter = new ItemAdapter<Object>(emptyItems, emptyHolder, 0);
        // Sections render top to bottom in the order they are added: empty placeholder, orders,
        // loan title, loans, bottom line.
        delegateAdapter.addAdapter(emptyAdapter);

        // 订单
        OrderItemViewHolder.OrderItemListener orderItemListener = new OrderItemViewHolder.OrderItemListener() {};
        // The listener is an empty anonymous implementation, so order rows get only what the
        // interface itself provides.
        orderHolder = new OrderItemViewHolder(getActivity(), orderItemListener);
        orderAdapter = new ItemAdapter<OrderItemResponse.OrderItem>(orders, orderHolder, 1);
        delegateAdapter.addAdapter(orderAdapter);

        // 标题占位
        titleHolder = new OrderListTitleHolder(getActivity());
        titleAdapter = new ItemAdapter<>(titleItems, titleHolder, 2);
        delegateAdapter.addAdapter(titleAdapter);

        // 借款
        loanAdapter = new ItemAdapter<>(loanItems, new LoanItemViewHolder(getActivity()), 4);
        delegateAdapter.addAdapter(loanAdapter);

        // 底部占位
        bottomLineAdapter = new ItemAdapter<String>(bottomLineItems, new MainActivityBottomLineHolder(getActivity()),
                5);
        delegateAdapter.addAdapter(bottomLineAdapter);
        // The layout manager and the delegate adapter are attached only after every section has
        // been added.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
    }

    public void refreshOrders(List<OrderItemResponse.OrderItem> orders1) {
        // Returns early when the fragment is not attached, so no view or adapter is touched then.
        if (!isAdded()) {
            return;
        }

        Logger.log("====msg_ord","-refreshData---------" + orders1);
        // There are three outcomes. With orders, both the empty view and the placeholder row are
        // hidden. With no orders but some loans, the empty view is hidden and one placeholder row
        // is shown above the loans. With neither, the loan sections are cleared and the full-page
        // empty view is shown. For example, an empty list with five loanItems leaves one Object in
        // emptyItems and emptyView GONE.
        if (orders1 != null && orders1.size() > 0) {
            emptyView.setVisibility(View.GONE);
            emptyItems.clear();
            emptyAdapter.notifyDataSetChanged();
            orders.clear();
            orders.addAll(orders1);
            orderAdapter.notifyDataSetChanged();

        } else {
            orders.clear();
            orderAdapter.notifyDataSetChanged();

            if (loanItems != null && loanItems.size() > 0) { // 仅仅展示推荐资产时
                emptyView.setVisibility(View.GONE);
                emptyItems.clear();
                // One dummy element makes the empty adapter show a single placeholder row; the
                // element's value is never read here.
                emptyItems.add(new Object());
                emptyAdapter.notifyDataSetChanged();

            } else {
                emptyItems.clear();
                emptyAdapter.notifyDataSetChanged();

                // When there is nothing to show at all, the title, loan and bottom-line sections
                // are emptied as well.
                clearLoanList();
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refreshOrdersWithFlag(List<OrderItemResponse.OrderItem> orders1, boolean show) {
        if (!isAdded()) {
            return;
        }

        // Empty view is VISIBLE only when there are no orders and show is false; for example,
        // (null, true) gives GONE. refreshOrders then runs with the same list.
        if (((orders1 == null || orders1.size() == 0) && !show)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        refreshOrders(orders1);
    }
    private RelativeLayout loanContainer;
    /**
     * When show is true, item must be non-null because its fields are read at once. String.valueOf
     * turns a null logo URL or name into the text "null" instead of throwing.
     */
    public void showLoanEntry(boolean show, final OrderItemResponse.IconItem item) {
        if (!isAdded()) {
            return;
        }

        if (show) {
            loanContainer.setVisibility(View.VISIBLE);
            ((ImageView) loanContainer.findViewById(AppResources.Id.iv_loan)).setImageURI(Uri.parse(String.valueOf(item
                    .logoPicUrl)));
            ((TextView) loanContainer.findViewById(AppResources.Id.tv_name)).setText(String.valueOf(item.productName));

            loanContainer.findViewById(AppResources.Id.view_line_loan).setVisibility(View.VISIBLE);
            loanContainer.findViewById(AppResources.Id.ll_loan).setVisibility(View.VISIBLE);

            // The click handler captures item, so a tap opens the redirectUrl of the item passed
            // in the latest call with show true.
            loanContainer.findViewById(AppResources.Id.rl_loan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UrlRouter.open(OrderTabFragment.this.getContext(), item.redirectUrl);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            loanContainer.setVisibility(View.GONE);
        }
    }

    private boolean loanMarketEnabled = false;
    private String jumpUrl;
    /**
     * Call this before refreshLoans for the title row to carry the current flag, because
     * refreshLoans copies loanMarketEnabled into titleItems. The title click handler reads
     * loanMarketEnabled and jumpUrl at tap time instead.
     */
    public void setJumpConfig(String jumpUrl, boolean enabled) {
        this.jumpUrl = jumpUrl;
        loanMarketEnabled = enabled;
    }

    /**
     * Empties the title, loan and bottom-line sections. The adapters are null-checked, so this
     * does not fail before initData has created them.
     */
    public void clearLoanList() {
        if (!isAdded()) {
            return;
        }

        titleItems.clear();
        if (titleAdapter!=null) {
            titleAdapter.notifyDataSetChanged();
        }

        loanItems.clear();
        if (loanAdapter!=null) {
            loanAdapter.notifyDataSetChanged();
        }

        bottomLineItems.clear();
        if (bottomLineAdapter!=null) {
            bottomLineAdapter.notifyDataSetChanged();
        }
    }

    public void refreshLoans(List<LoanItemBean> list) {
        if (!isAdded()) {
            return;
        }

        // For a non-empty list, the empty view is hidden, the placeholder row appears only when
        // there are no orders, and the title, bottom-line and loan sections are filled. For a null
        // or empty list, the loan sections are cleared and the empty view shows only when there
        // are no orders.
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);

            if (orders.size()<=0) {
                emptyItems.clear();
                emptyItems.add(new Object());
                emptyAdapter.notifyDataSetChanged();

                orders.clear();
                orderAdapter.notifyDataSetChanged();
            } else {
                emptyItems.clear();
                emptyAdapter.notifyDataSetChanged();
                orderAdapter.notifyDataSetChanged();
            }

            titleItems.clear();
            // The title row holds one Boolean, which is the loanMarketEnabled value at the moment
            // of this call.
            titleItems.add(loanMarketEnabled);
            titleAdapter.notifyDataSetChanged();

            bottomLineItems.clear();
            // The footer is a fixed one-element list, so exactly one bottom-line row follows the
            // loans.
            bottomLineItems.add("我是有底线的");
            bottomLineAdapter.notifyDataSetChanged();

            loanItems.clear();
            loanItems.addAll(list);
            loanAdapter.notifyDataSetChanged();
            // Each non-empty refresh installs new click listeners. They read loanItems at tap
            // time, and a tap at a position beyond the current list is ignored.
            loanAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NotNull View view, int position) {
                    if (position < loanItems.size()) {
                        LoanItemBean loanItemBean = loanItems.get(position);
                        // Taps on items that lack an id or a union-login flag do nothing.
                        // equals(3) compares the boxed flag with a boxed Integer 3, so an item
                        // with flag 3 always takes the branch below.
                        if (loanItemBean != null && loanItemBean.getId() != null && loanItemBean.getUnionLoginFlag
                                () != null) {
                            // Flag 3 goes to handleLoanClick, which checks login. It skips the
                            // config check below.
                            if (loanItemBean.getUnionLoginFlag().equals(3)) {// 跳转至金融超市
                                handleLoanClick(3, loanItemBean.getId(), 0, loanItemBean.getName(),
                                        loanItemBean.getRedirectUrl());
                                return;
                            }
                            // With typeDefault equal to typeNone, the item's URL is opened
                            // directly. Otherwise handleLoanClick decides by the item's flag, and
                            // salePlace is passed as 0.
                            if(FinancialMarketConfig.typeDefault==FinancialMarketConfig.typeNone){
                                UrlRouter.open(getContext(),loanItemBean.getRedirectUrl());
                            }else{
                                handleLoanClick(loanItemBean.getUnionLoginFlag(), loanItemBean.getId()
                                        , 0, loanItemBean.getName(), loanItemBean.getRedirectUrl());
                            }

                        }
                    }
                }
            });
            titleAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NotNull View view, int position) {
                    // Taps do nothing while the market is disabled. With typeNone, jumpUrl is
                    // opened when it is non-empty. With requestCode7, the hybrid route built from
                    // WebRoutes.goMarketRoute is opened. Any other type opens a fixed hybrid
                    // market page.
                    if (loanMarketEnabled) { // 跳转至金融超市
                        if(FinancialMarketConfig.typeDefault==FinancialMarketConfig.typeNone){
                            if(!TextUtils.isEmpty(jumpUrl)){
                                UrlRouter.open(getContext(), jumpUrl);
                            }
                        }else{
                            if (FinancialMarketConfig.typeDefault == FinancialMarketConfig.requestCode7) {
                                WebNavigator.open(getActivity(), "bj://hybird" + WebRoutes.goMarketRoute);
                            } else {
                                WebNavigator.open(getContext(), "bj://hybird/page/loanMarket/main");
                            }
                        }
                    }
                }
            });
        } else {
            // With no loans, the placeholder row is never needed, so the order count alone decides
            // whether the full-page empty view shows.
            if (orders.size()<=0) {
                emptyItems.clear();
                emptyAdapter.notifyDataSetChanged();

                orders.clear();
                orderAdapter.notifyDataSetChanged();

                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyItems.clear();
                emptyAdapter.notifyDataSetChanged();

                orderAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
            }

            clearLoanList();
        }
    }

    /**
     * 金融超市跳转
     *
     */
    private void openRedirectUrl(final int productId) {
        // Fetches the product's redirect URL on the logged-in path for flag 3; a null response or
        // a null URL opens nothing. With typeNone the URL goes through UrlRouter, and with any
        // other type it goes through WebNavigator.
        MarketApi.getRedirectUrl(productId, new ApiCallback2<ApiRedirectUrlResponse>() {
            @Override
            public void onSuccess(ApiRedirectUrlResponse response) {
                if (response != null && response.url != null) {
                    if(FinancialMarketConfig.typeDefault==FinancialMarketConfig.typeNone){
                        UrlRouter.open(getContext(), response.url);
                    }else{
                        WebNavigator.open(getContext(), response.url);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failures that come with an empty message show nothing to the user.
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(msg);
                }
            }
        });
    }

    /**
     * Flag 3 needs a login. Logged-in users get the redirect URL fetched; others are sent to
     * FmLoginActivity for a result with request code 2, with the product id inside a nested
     * "bundle" extra. Any other flag fetches the loan detail, unless loanId is -1, in which case
     * nothing happens.
     */
    private void handleLoanClick(int unionLoginFlag, final int loanId, final int salePlace,
                                 final String bannerTitle, final String bannerUrl) {
        if (unionLoginFlag == 3) {// 跳转H5
            if (LoginFacade.isLoggedIn()) {
                openRedirectUrl(loanId);
            } else {
                // getContext() is cast to Activity for startActivityForResult, so the result goes
                // to the host activity and not to this fragment.
                Intent intent = new Intent(getContext(), FmLoginActivity.class);
                Bundle b = new Bundle();
                b.putInt("productId", loanId);
                intent.putExtra("bundle", b);
                ((Activity) getContext()).startActivityForResult(intent, 2);
            }
        } else {
            if (loanId != -1) {
                // 获取借款详情
                LoanRepository.getLoanDetail(loanId, salePlace, new ApiCallback2<LoanDetailResponse>() {
                    @Override
                    public void onSuccess(LoanDetailResponse loan) {
                        // A response that arrives after the fragment has detached is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // The choice uses the flag from the detail response, not the one on the
                        // list item. 0 opens bannerUrl in a web page titled bannerTitle, and 1
                        // opens FmLoanDetailActivity with the detail attached. 2 and 4 open the
                        // web page when skipDetail is 1 and the detail screen otherwise, so flag 2
                        // with skipDetail 0 opens the detail screen. Any other value does nothing.
                        switch (loan.unionLoginFlag) {
                            case 0:// 跳转h5页面
                                Bundle bundle = new Bundle();
                                bundle.putString("customTitle", bannerTitle);
                                WebNavigator.open(getContext(), bannerUrl, bundle);
                                break;
                            case 1: // 跳转 FmLoanDetailActivity
                                Intent intent2 = new Intent(getContext(), FmLoanDetailActivity.class);
                                intent2.putExtra("loanId", loanId);
                                intent2.putExtra("salePlace", salePlace);
                                intent2.putExtra("data", loan);
                                getContext().startActivity(intent2);
                                break;
                            case 2:
                            case 4:
                                if (loan.skipDetail == 1) {
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("customTitle", bannerTitle);
                                    WebNavigator.open(getContext(), bannerUrl, bundle2);
                                } else {
                                    Intent intent3 = new Intent(getContext(), FmLoanDetailActivity.class);
                                    intent3.putExtra("loanId", loanId);
                                    intent3.putExtra("salePlace", salePlace);
                                    intent3.putExtra("data", loan);
                                    getContext().startActivity(intent3);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Unlike openRedirectUrl, this shows the failure message even when it is
                        // empty.
                        showMessage(msg);
                    }
                });
            }
        }
    }
}
