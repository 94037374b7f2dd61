/*
 * Shows the credit home screen as a pull-to-refresh list built from three stacked sub-adapters
 * (quota, certification, card) and routes taps on them to login, authentication, card-binding,
 * review, rejection or repayment flows. A HomePresenter created in initData loads home data on
 * every resume and on each pull, then hands the result back through showHomeData. That method
 * stores it in homeOutput and re-registers the adapters, and the click listeners read that stored
 * snapshot. Each load also runs refreshCouponStatus, which toggles the small gift icon and may
 * show the gift dialog once. EventBus events are received only between onResume and onPause.
 */
package cn.prilafen.dnh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.lib.base.util.IntentUtil;
import cn.prilafen.dnh.AppResourceIds;
import cn.prilafen.dnh.bill.activity.BillRecordActivity;
import cn.prilafen.dnh.bill.adapter.HomeCardAdapter;
import cn.prilafen.dnh.bill.adapter.HomeCertAdapter;
import cn.prilafen.dnh.bill.adapter.HomeQuotaAdapter;
import cn.prilafen.dnh.common.SummonInfoStore;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.common.config.ConfigStrings;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BankCardInfo;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.beans.GetQuotaEvent;
import cn.prilafen.dnh.model.beans.GiftEvent;
import cn.prilafen.dnh.model.request.CouponStatusInput;
import cn.prilafen.dnh.model.response.CouponStatusOutput;
import cn.prilafen.dnh.model.response.EarliesLateMonthOutput;
import cn.prilafen.dnh.model.response.HomeOutput;
import cn.prilafen.dnh.model.response.OfflineCouponStatusOutput;
import cn.prilafen.dnh.ui.dialog.GiftDialog;
import cn.prilafen.dnh.ui.dialog.GuideDialogFragment;
import cn.prilafen.dnh.ui.dialog.GuideInsufficientDialogFragment;
import cn.prilafen.dnh.ui.dialog.GuideRejectDialogFragment;
import cn.prilafen.dnh.ui.dialog.GuideReviewDialogFragment;
import cn.prilafen.dnh.ui.presenter.HomePresenter;
import cn.prilafen.dnh.ui.view.HomeView;
import cn.prilafen.dnh.util.AlertHelper;
import cn.prilafen.dnh.util.CacheStore;
import cn.prilafen.dnh.util.CardNumberFormat;
import cn.prilafen.dnh.util.HomeNavigator;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DnhMainActivity extends BaseActivity implements HomeView {

    private boolean refreshPending = false;

    /**
     * The annotated view fields are filled by DnhMainActivity_ViewBinding when ButterKnife.bind
     * runs in initView; they are null before that and after unbind.
     */
    @BindView(2131689785)
    RecyclerView recyclerView;
    @BindView(2131689784)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(2131689783)
    TextView recordTv;
    @BindView(2131689780)
    TextView backTv;
    @BindView(2131689781)
    ImageView mCustomerService;
    @BindView(2131689786)
    ImageView giftSmallIv;
    @BindView(2131689782)
    TextView titleTv;

    /**
     * Merges the adapters in adapterItems into one RecyclerView adapter, and the order of that
     * list is the order on screen.
     */
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapterItems = new ArrayList<>();
    private HomeQuotaAdapter quotaAdapter;
    private HomeCertAdapter certAdapter;
    private HomeCardAdapter cardAdapter;
    private HomePresenter presenter;

    /**
     * Taken from the "show_back" intent extra: true shows the back text and hides the
     * customer-service icon, false does the reverse.
     */
    private boolean showBack;

    /**
     * Latest home response, null until the first showHomeData call; while it is null,
     * guideClickListener and showAuthDialog do nothing after the login check.
     */
    private HomeOutput homeOutput;

    private View.OnClickListener guideClickListener;
    private View.OnClickListener authClickListener;

    /**
     * Static, so it is shared across instances; it is reset on every home response to the first
     * credit card, or to null when there are none, and sent to RepayRequestActivity as the
     * "CREDIT_CARD_INFO" parcelable.
     */
    public static BankCardInfo creditCardInfo;

    @Override
    protected int getLayoutId() {
        return AppResourceIds.Layout.dnh_activity_home;
    }

    @Override
    protected void initStatusBar(StatusBarConfig statusBar) {
        statusBar.titleBar(AppResourceIds.Id.title_layout).statusBarDarkFont(true, 1f).init();
    }

    @Override
    protected void initView() {
        super.initView();
        // SummonInfoStore gets its context here, before showHomeData saves the quota body and
        // minimum amount into it.
        SummonInfoStore.init(getApplicationContext());
        // Binding must happen before any of the annotated view fields are touched below.
        ButterKnife.bind(this);
        backTv.setVisibility(showBack ? View.VISIBLE : View.GONE);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCustomerService.setVisibility(showBack ? View.GONE : View.VISIBLE);

        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        // The false flag tells the delegate that its sub-adapters do not share item view types, so
        // each sub-adapter keeps its own types.
        delegateAdapter = new DelegateAdapter(manager, false);
        recyclerView.setLayoutManager(manager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);

        //初始化并填入数据
        quotaAdapter = new HomeQuotaAdapter(this);
        certAdapter = new HomeCertAdapter(this);
        cardAdapter = new HomeCardAdapter(this);
        // The same three adapter instances are registered once here with no data; showHomeData
        // later clears the list and re-adds these same objects.
        adapterItems.add(quotaAdapter);
        adapterItems.add(certAdapter);
        adapterItems.add(cardAdapter);
        delegateAdapter.setAdapters(adapterItems);

        recyclerView.setAdapter(delegateAdapter);

        swipeRefreshLayout.setColorSchemeResources(AppResourceIds.ColorIds.base_ui_Yellow);//刷新样式
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter is created in initData, and the null check keeps a pull before
                // that from calling into null; true marks this load as a pull-to-refresh, unlike
                // the false passed on resume.
                if (presenter != null) {
                    presenter.loadHomeData(true);
                    refreshCouponStatus();
                }
            }
        });

        // Both views are handled by the onClick override below, which tells them apart by view id.
        setOnClickListeners(recordTv);
        setOnClickListeners(giftSmallIv);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber registers twice, so registration is guarded on
        // every resume.
        if (EventBus.getDefault() != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reloading here on every return to the screen keeps homeOutput current for the click
        // listeners. It depends on initData having already created the presenter.
        presenter.loadHomeData(false);
        refreshCouponStatus();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with onResume, so quota and gift events posted while the screen
        // is paused are not delivered.
        if (EventBus.getDefault() != null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onGetuotaEvent(GetQuotaEvent event) {
        showAuthDialog();
    }

    @Subscribe
    public void onGiftEvent(GiftEvent event) {
        IntentUtil.jump(mActivity, ConfigStrings.GIFT_PAGE.getUrl());
    }

    @Override
    protected void initData() {
        super.initData();
        // The listeners must exist before the first showHomeData passes them to the quota and card
        // adapters.
        initClickListeners();
        requestConfig();
        presenter = new HomePresenter(this);
    }

    private void requestConfig() {
        NetClient.request(mActivity, ApiPaths.CONFIG, new Object(), new NetCallback<Object>() {
            @Override
            public void onSuccess(Object o, boolean hasNextPage) {
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        showBack = getIntent().getBooleanExtra("show_back", false);
    }

    private void initClickListeners() {
        // authClickListener is given to both adapters when gotQuota is 0.
        authClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAuthDialog();
            }
        };
        // guideClickListener is used when gotQuota is not 0. It checks in a fixed order: login,
        // base authentication, payment password, review (gotQuota 2), rejection (gotQuota 5), then
        // a server query for late bills before the quota-limit check and the repayment request
        // screen. Each step either shows a dialog and stops, or falls through to the next.
        guideClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BiTracker.track(new BiEvent("001", "0001", "002").toString(), "");
                if (!LoginFacade.isLogin()) {
                    LoginFacade.goLogin(mActivity);//跳转登录
                } else {
                    if (homeOutput != null) {
                        final FragmentManager fm = DnhMainActivity.this.mActivity.getSupportFragmentManager();
                        // Both parts must hold: for example, totalStatus 1 with needCertifyCoin 1
                        // still counts as not authenticated and leads to guide type 1.
                        boolean authed = homeOutput.authStatus != null && homeOutput.authStatus.totalStatus == 1
                        && homeOutput.needCertifyCoin == 0;
                        if (!authed) {
                            Bundle bundle = new Bundle();
                            // getAuthStep returns -1 when the step cannot be determined, which
                            // shows a toast. Any other value goes to the guide dialog under the
                            // "gotoauth" key.
                            int errorCode = HomePresenter.getAuthStep(homeOutput);
                            if (errorCode == -1) {
                                Toast.makeText(DnhMainActivity.this, "未获取到认证状态", Toast.LENGTH_SHORT).show();
                            } else {
                                bundle.putInt("gotoauth", errorCode);
                                GuideDialogFragment.showDialog(fm, 1, bundle);
                            }
                        } else {
                            // Only hasPayPassword equal to 1 passes this step; any other value
                            // shows guide type 2 and ends the tap.
                            boolean bindCard = homeOutput.hasPayPassword == 1;
                            if (!bindCard) {
                                GuideDialogFragment.showDialog(fm, 2, null);
                                return;
                            }
                            if (homeOutput.gotQuota == 2) { //处于复核 显示复核中弹窗
                                Bundle bundle = new Bundle();
                                bundle.putString("dialog_hint", homeOutput.verifyingTip);
                                GuideReviewDialogFragment.showDialog(fm, 5, bundle);
                                return;
                            }
                            if (homeOutput.gotQuota == 5) { //获取额度失败 弹拒绝弹窗
                                Bundle bundle = new Bundle();
                                bundle.putString("dialog_hint", homeOutput.verifyingTip);
                                GuideRejectDialogFragment.showDialog(fm, 7, bundle);
                                return;
                            }

                            // This is reached only when the user is authenticated, has a payment
                            // password, and gotQuota is neither 2 nor 5.
                            NetClient.request(mActivity, ApiPaths.EARLIEST_LATE_MONTH, new Object(), new NetCallback<EarliesLateMonthOutput>() {
                                @Override
                                public void onSuccess(EarliesLateMonthOutput output, boolean hasNext) {
                                    boolean isAllRePayd;
                                    // A null response leaves the screen unchanged, with no dialog
                                    // and no navigation.
                                    if (output != null) {
                                        String earliestLateMonth = output.earliestLateMonth;
                                        // When earliestLateMonth is not empty, that month's bill
                                        // opens and no new request is made. Only an empty value
                                        // moves on to the quota-limit check.
                                        isAllRePayd = CardNumberFormat.isEmpty(earliestLateMonth);
                                        if (!isAllRePayd) {
                                            HomeNavigator.openBill(mActivity, earliestLateMonth, true);
                                        } else {
                                            //判斷是否超過限額
                                            if (homeOutput.gotQuota == 4) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("dialog_hint", homeOutput.verifyingTip);
                                                GuideDialogFragment.showDialog(fm, 6, bundle);
                                                return;
                                            }
                                            // creditCardInfo comes from the latest home response
                                            // and can be null when that response had no cards; it
                                            // is passed on as is.
                                            Intent intent = new Intent(mActivity, RepayRequestActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable("CREDIT_CARD_INFO", creditCardInfo);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }

                                }

                                @Override
                                public void onError(NetError error) {
                                    // Request failures are shown as an alert carrying the error
                                    // message.
                                    AlertHelper.showAlert(mActivity, error.getMessage());
                                }
                            });
                        }

                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The record list requires login; the tracking event is sent only after the record screen
        // is started.
        if (id == AppResourceIds.Id.dnh_tv_record) {
            boolean login = LoginFacade.isLogin();
            if (!login) {
                LoginFacade.goLogin(mActivity);//跳转登录
            } else {
                startActivity(new Intent(this, BillRecordActivity.class));
                BiTracker.track(new BiEvent("001", "0001", "007").toString(), "");
            }

        } else if (id == AppResourceIds.Id.iv_gift_small) {
            // The gift icon opens the gift page without a login check, unlike the record entry.
            BiTracker.track(new BiEvent("001", "0001", "010").toString(), "");

            IntentUtil.jump(mActivity, ConfigStrings.GIFT_PAGE.getUrl());
        }
    }


    @Override
    public void showHomeData(@NonNull HomeOutput homeOutput) {
        // Clearing the list and calling setAdapters again with the same three instances makes the
        // delegate pick up the new data. The quota, certification, card order must be kept for the
        // layout to stay the same.
        adapterItems.clear();
        this.homeOutput = homeOutput;

        SummonInfoStore.saveQuotaBody(this.homeOutput.quotaBody);
        SummonInfoStore.saveMinAccount(this.homeOutput.minAccount);

        // Only the first card is kept; for example, two cards in the response leave the first in
        // creditCardInfo, and an empty or null list sets it to null.
        if (homeOutput.creditCards != null && !homeOutput.creditCards.isEmpty()) {
            creditCardInfo = homeOutput.creditCards.get(0);
        } else {
            creditCardInfo = null;
        }

        // gotQuota 0 routes quota taps to showAuthDialog; any other value routes them through
        // guideClickListener.
        if (homeOutput.gotQuota == 0){
            quotaAdapter.setData(homeOutput, authClickListener);
        }else {
            quotaAdapter.setData(homeOutput, guideClickListener);
        }
        adapterItems.add(quotaAdapter);

        certAdapter.setData(homeOutput);
        adapterItems.add(certAdapter);

        // The card area follows the same gotQuota rule as the quota area above.
        if (homeOutput.gotQuota == 0){
            cardAdapter.setData(homeOutput, authClickListener);
        }else {
            cardAdapter.setData(homeOutput, guideClickListener);
        }
        adapterItems.add(cardAdapter);

        delegateAdapter.setAdapters(adapterItems);
    }


    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void hideRefreshing() {
        // The refresh indicator is only stopped when it is showing, so calling this after a
        // non-pull load has no effect.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * The generated binding wraps this handler in a debouncing click listener.
     */
    @OnClick(2131689781)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == AppResourceIds.Id.dnh_iv_customer_service) {
            boolean login = LoginFacade.isLogin();
            if (!login) {
                LoginFacade.goLogin(this);//跳转登录
            } else {
                IntentUtil.jump(this, "");
            }
        }
    }

    /**
     * 发起认证
     */
    private void showAuthDialog() {
        // Checks run in this order: login, then a missing authStatus (which returns silently),
        // then card binding, then base authentication.
        BiTracker.track(new BiEvent("001", "0001", "001").toString(), "");
        if (!LoginFacade.isLogin()) {
            LoginFacade.goLogin(mActivity);//跳转登录
        } else {
            if (homeOutput != null) {
                if (homeOutput.authStatus == null) {
                    return;
                }
                FragmentManager fm = mActivity.getSupportFragmentManager();
                boolean authBase = homeOutput.authStatus.totalStatus == 1
                        && homeOutput.needCertifyCoin == 0;
                // High-level status is only passed on to the dialog or the certification screen;
                // it never blocks this flow by itself.
                boolean authHigh = homeOutput.authStatus.highLevelTotalStatus == 1;

                // A card counts as bound only when the first card exists and its isSample is not
                // 1. An empty list or a sample card shows guide type 4, carrying both
                // authentication flags.
                boolean bindCard = homeOutput.creditCards != null && !homeOutput.creditCards.isEmpty()
                        && homeOutput.creditCards.get(0) != null
                        && homeOutput.creditCards.get(0).isSample != 1;
                if (!bindCard) { //绑卡

                    Bundle b1 = new Bundle();
                    b1.putBoolean("param_auth_base", authBase);
                    b1.putBoolean("param_auth_senior", authHigh);
                    GuideDialogFragment.showDialog(fm, 4, b1);
                    return;
                }
                if (authBase) {
                    // With base authentication done, the certification screen opens with the
                    // high-level flag and the certificate info derived by HomePresenter.
                    CertingActivity.start(mActivity, authHigh, HomePresenter.getCertInfo(homeOutput));
                } else {
                    Bundle b1 = new Bundle();
                    // As in guideClickListener, -1 from getAuthStep means no usable step, so a
                    // toast is shown instead of the guide dialog.
                    int errorCode = HomePresenter.getAuthStep(homeOutput);
                    if (errorCode == -1) {
                        Toast.makeText(DnhMainActivity.this, "未获取到认证状态", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    b1.putInt("gotoauth", errorCode);
                    GuideDialogFragment.showDialog(fm, 1, b1);
                }
            }
        }
    }

    private void refreshCouponStatus() {

        // Logged-out users query the offline coupon endpoint and logged-in users the regular one;
        // both requests ask for activeType 1.
        if (!LoginFacade.isLogin()) { //获取离线优惠
            fetchOfflineCouponStatus();
        } else {
            fetchCouponStatus();
        }
    }

    /**
     * 离线优惠券活动状态查询
     */
    private void fetchOfflineCouponStatus() {
        CouponStatusInput input = new CouponStatusInput();
        input.activeType = 1;

        NetClient.request(mActivity, ApiPaths.OFFLINE_COUPON_STATUS, input, new NetCallback<OfflineCouponStatusOutput>() {
            @Override
            public void onSuccess(OfflineCouponStatusOutput output, boolean b) {

                // The icon is shown and the one-time dialog is considered only when the response
                // is non-null and active; any other outcome, including an error, hides the icon.
                if (output != null && output.active) {
                    // The null checks on giftSmallIv cover callbacks that arrive after unbind has
                    // cleared the field.
                    if (giftSmallIv != null) {
                        giftSmallIv.setVisibility(output.active ? View.VISIBLE : View.GONE);
                    }
                    //首次获取为true时,显示礼包弹窗
                    showGiftDialogOnce();
                } else {
                    if (giftSmallIv != null) {
                        giftSmallIv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                if (giftSmallIv != null) {
                    giftSmallIv.setVisibility(View.GONE);
                }
            }
        });
    }


    private void fetchCouponStatus() {
        CouponStatusInput input = new CouponStatusInput();
        input.activeType = 1;
        NetClient.request(mActivity, ApiPaths.COUPON_STATUS, input, new NetCallback<CouponStatusOutput>() {
            @Override
            public void onSuccess(CouponStatusOutput output, boolean b) {
                // A non-null response sets the icon's visibility directly from active; a null
                // response or an error hides it.
                if (output != null) {
                    boolean isActive = output.active;
                    if (giftSmallIv != null) {
                        giftSmallIv.setVisibility(isActive ? View.VISIBLE : View.GONE);
                    }
                    if (isActive) {
                        showGiftDialogOnce();
                    }
                } else {
                    if (giftSmallIv != null) {
                        giftSmallIv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                if (giftSmallIv != null) {
                    giftSmallIv.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * The cache flag is written when the dialog is scheduled, so later coupon checks reading
     * "cache_gift" skip it. Posting to the decor view runs the dialog on a later pass of the
     * main-thread queue instead of inside the network callback.
     */
    private void showGiftDialogOnce() {
        boolean shown = isGiftDialogShown();
        if (!shown) {
            CacheStore.putBoolean("cache_gift", true, mActivity);
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    GiftDialog.showDialog(getSupportFragmentManager());
                }
            });
        }
    }

    private boolean isGiftDialogShown() {
        // The default of false means a missing entry counts as the dialog not yet shown.
        return CacheStore.getBoolean("cache_gift", mActivity, false);
    }
}
