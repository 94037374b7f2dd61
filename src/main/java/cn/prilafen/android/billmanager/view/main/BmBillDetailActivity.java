/*
 * Shows the detail screen of one bill, with an animated header, a tab pager and a bottom bar of
 * repayment actions. The activity is the BillQueryView of a presenter built by newPresenter. It
 * asks that presenter for data and gets the results back through the show* callbacks, which fill
 * the header, the tab fragments and the buttons. Import progress and finish requests arrive as
 * EventBus events while the activity is registered. initViews builds every view before the
 * presenter is asked for data. The enter and exit animations decide when the pager is attached and
 * when the activity actually finishes.
 */
package cn.prilafen.android.billmanager.view.main;

import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.contract.BillQueryView;
import cn.prilafen.android.billmanager.contract.RemindContracts;
import cn.prilafen.android.billmanager.common.BmCommonDialog;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.BmTitleView;
import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.BillEvent2;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.presenter.BillDetailPresenter;
import cn.prilafen.android.billmanager.model.BillRepayApi;
import cn.prilafen.android.billmanager.model.importer.BillImportManager;
import cn.prilafen.android.billmanager.model.importer.event.ImportProgressEvent;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.QueryBillDetailListReponseBean;
import cn.prilafen.android.billmanager.model.bean.RemindInfo;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderMonthInfo;
import cn.prilafen.android.billmanager.view.main.header.BillDetailHeader;
import cn.prilafen.android.billmanager.view.main.header.NetLoanBillHeader;
import cn.prilafen.android.billmanager.view.main.dialog.RemindDialog;
import cn.prilafen.android.billmanager.view.main.dialog.RepaymentDialog;
import cn.prilafen.android.billmanager.view.main.fragment.DetailTabFragment;
import cn.prilafen.android.billmanager.view.main.viewholder.BillMonthItemViewHolder;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicatorHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.MagicIndicatorUtil;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.adapter.NavigatorAdapter;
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

/**
 * Every presenter call casts the presenter field to RemindContracts, so whatever newPresenter
 * returns must implement it. Bill type 0 to 2 gives a bank header with two tabs, 3 gives a card
 * header with one tab, and any other type gives a plain inflated header with no tabs.
 */
@NBSInstrumented
public class BmBillDetailActivity extends MVPBaseActivity implements BillQueryView {
    /**
     * Starts as the parcel passed in the intent extras and is replaced by each showBillInfo call.
     * The click handlers, the report entry and the import-event matching all read the latest
     * instance.
     */
    private BillInfo billInfo;            //记录当前账单信息

    private FrameLayout headerLayout;
    private LinearLayout billPerMonthLayout;
    private ImageView headerBg;
    private View headerView;              //头部视图
    private View underTitleView;

    private RelativeLayout bottomBar;     //底部按钮区
    private LinearLayout remindLayout;
    private RemindDialog remindDialog;
    private LinearLayout markBillLayout;
    private LinearLayout clearBillLayout;
    private TextView yhqStatusText;       //还清状态
    private ImageView yhqStatusIcon;      //还清状态图标
    private TextView payText;             //去还款
    View footerView;                      //列表底部视图
    private RepaymentDialog partPayDialog;
    private LinearLayout reportLayout;

    private ViewPager viewPager;
    /**
     * Kept parallel to tabTitles: index 0 is the bill detail list and, for bill types 0 to 2 only,
     * index 1 is the repayment record list. The pager adapter and the show* callbacks index into
     * it directly.
     */
    private List<DetailTabFragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    private BillDetailHeader billHeaderView;
    private NetLoanBillHeader cardHeaderView;

    private ViewGroup titleContainer;

    /**
     * Starts true so the marking buttons work before any bill arrives. showBillInfo overwrites it
     * with the bill's isCurrentPeriod, and when false both marking actions only show a toast
     * asking for an update.
     */
    private boolean currentPeriod = true;

    /**
     * Delegates to newPresenter, so overriding that one method changes the presenter this activity
     * drives.
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_bill_detail;
    }

    protected RemindContracts newPresenter() {
        return new BillDetailPresenter(this);
    }

    @Override
    protected int getTitleResId() {
        return AppResources.StringRes2.bm_title_bill_detail;
    }

    /**
     * Registration must come before loadBillData so no import or finish event posted during the
     * load is missed; onDestroy unregisters.
     */
    @Override
    protected void initData2() {
        EventBus.getDefault().register(this);
        ((RemindContracts) presenter).loadBillData();
    }

    /**
     * Lets another screen close this one by posting a BillEvent2 whose shouldFinish is true; the
     * close goes through the overridden finish, so no window animation plays.
     */
    @Subscribe
    public void onEvent(BillEvent2 event) {
        if (event.shouldFinish()) {
            finish();
        }
    }

    /**
     * Does nothing until billInfo is set. A null task means progress with no specific bill: the
     * refresh message is cleared and, on success, the bill is reloaded if something changed,
     * otherwise a dialog says no bill was updated.
     */
    @Subscribe
    public void onEvent(ImportProgressEvent event) {
        if (billInfo != null) {
            if (event.task == null) {
                showRefreshMessage("");
                if (event.finished && event.success) {
                    if (event.hasUpdate) {
                        ((RemindContracts) presenter).loadBillData();
                    } else {
                        DialogUtils.showCommonDialog(this, 1, "本次没有账单更新", 0);
                    }
                }
            } else if (event.task.equals(billInfo.getBmParam()) || event.task.billIds.contains(billInfo.billId)) {
                showRefreshMessage(event.message);
                if (event.task != null && event.task.equals(billInfo.getBmParam())) {
                    billInfo.updating = true;
                    billInfo.taskMsg = event.message;
                } else {
                    billInfo.updating = false;
                    billInfo.taskMsg = null;
                }
                // The finished-and-successful step mirrors the null-task branch, so a matching
                // task that ends with an update reloads the bill through the presenter.
                if (event.finished && event.success) {
                    showRefreshMessage("");
                    if (event.hasUpdate) {
                        ((RemindContracts) presenter).loadBillData();
                    } else {
                        DialogUtils.showCommonDialog(this, 1, "本次没有账单更新", 0);
                    }
                }
            }
        }
    }

    /**
     * The text and the spinning refresh icon stay in step: an empty message stops the animation,
     * and any non-empty message starts it.
     */
    public void showRefreshMessage(String message) {
        titleView.setRightMsg(message, 0);
        titleView.animRefresh(!TextUtils.isEmpty(message), AppResources.DrawableRes2.bm_icon_refresh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        // Order matters here. initPagerViews must run first because initHeader adds the header
        // into billPerMonthLayout. initHeader needs mStatusBar for its padding calls.
        // playEnterAnimation runs last because it uses headerLayout, titleContainer, bottomBar and
        // the fragments that the earlier steps fill.
        setupSharedTransition();
        initPagerViews();
        // the base makes its status bar config after the content's views: the header pads under it now
        mStatusBar = StatusBarConfig.create(this);
        initHeader();
        initFooter();
        initBottomBar();
        playEnterAnimation();
    }

    /**
     * Only on API 21 and above, and only when the window and its transitions exist. It gives both
     * the shared-element enter transition and the return transition a 400 ms accelerate-decelerate
     * curve.
     */
    private void setupSharedTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow() == null) return;
            Transition changeBounds = getWindow().getSharedElementEnterTransition();
            if (changeBounds != null) {
                changeBounds.setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(400);
            }

            Transition returnTransition = getWindow().getSharedElementReturnTransition();
            if (returnTransition != null) {
                returnTransition.setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(400);
            }
        }
    }

    private void initPagerViews() {
        billPerMonthLayout = (LinearLayout) findViewById(AppResources.IdRes2.bm_ll_billpermonth);
        viewPager = (ViewPager) findViewById(AppResources.IdRes2.bm_view_pager);
    }

    /**
     * The title bar is built by hand in initHeader instead, as a BmTitleView attached to the title
     * container.
     */
    @Override
    protected boolean hasTitle() {
        return false;
    }

    /**
     * Header指账单具体内容，即非下查询tab
     */
    private void initHeader() {
        // Two title bars are set up here: titleView in titleContainer, and underTitleView, a
        // static copy with only a back icon. The enter animation hides underTitleView and shows
        // titleContainer; both exit paths swap them back.
        headerLayout = (FrameLayout) findViewById(AppResources.IdRes2.fl_header);
        titleContainer = (ViewGroup) findViewById(AppResources.IdRes2.title);
        titleView = new BmTitleView(getActivity());
        titleView.attachTo(titleContainer);
        titleView.hideLine();
        titleView.setImageBackShow(true);
        titleView.setImageBackIconRes(AppResources.DrawableRes2.bm_icon_back);
        if (titleView.getBackView() != null) {
            titleView.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onBackPressed();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // The title bar is made transparent with black text so it sits over the header background,
        // and it is padded down by the status bar height.
        titleView.getView().setBackgroundColor(getResources().getColor(AppResources.ColorIds.transparent));
        titleView.setTitleColor(getResources().getColor(AppResources.ColorIds.black));
        mStatusBar.addStatusBarPadding(titleView.getView());

        underTitleView = findViewById(AppResources.IdRes2.bm_under_title);
        underTitleView.setBackground(getResources().getDrawable(AppResources.ColorIds.transparent));
        underTitleView.findViewById(AppResources.IdRes2.bm_view_line).setVisibility(View.GONE);
        underTitleView.findViewById(AppResources.IdRes2.bm_img_refresh).setVisibility(View.GONE);
        underTitleView.findViewById(AppResources.IdRes2.bm_img_back).setVisibility(View.VISIBLE);
        mStatusBar.addStatusBarPadding(underTitleView);

        // The bill type comes from the presenter, not from the extras, and the same type switch is
        // repeated in showBillInfo and playEnterAnimation. A new type must therefore be handled in
        // all three places.
        Bundle extras = getActivityIntent().getExtras();
        switch (((RemindContracts) presenter).getBillType()) {
            case 0:
            case 1:
            case 2:
                if (extras != null) {
                    billInfo = extras.getParcelable("billInfo");
                }
                ((TextView) underTitleView.findViewById(AppResources.IdRes2.lib_tv_header_title)).setText(billInfo.bankName);
                // Emptied first so each list holds exactly the tabs added by this branch and the
                // two lists stay the same length.
                clearTabs();
                billHeaderView = new BillDetailHeader(getActivity());
                // the billdetail route hands in only the bank and card number: the header then fills
                // when the bill arrives (showBillInfo)
                if (billInfo.currentRepayment != null) {
                    billHeaderView.bind(billInfo);         //头部填充数据
                }
                headerView = billHeaderView.getRootView();

                // viewPager标题栏及内容控件
                tabTitles.add("账单明细");
                tabTitles.add("还款记录");

                DetailTabFragment fragmentBill = DetailTabFragment.newInstance(); // 账单明细
                // Tapping the latest-bill entry in the detail list asks the presenter to refresh
                // this bill with the flag set to true.
                fragmentBill.setBillActionListener(new BillMonthItemViewHolder.BillActionListener() {
                    @Override
                    public void onLatestBillClick() {
                        ((RemindContracts) presenter).refreshBill(billInfo, true);
                    }
                });
                DetailTabFragment fragmentRepayment = DetailTabFragment.newInstance();   //还款记录

                fragments.add(fragmentBill);
                fragments.add(fragmentRepayment);
                break;
            case 3:
                if (extras != null) {
                    billInfo = extras.getParcelable("billInfo");
                }
                ((TextView) underTitleView.findViewById(AppResources.IdRes2.lib_tv_header_title)).setText(billInfo.bankName);
                clearTabs();
                cardHeaderView = new NetLoanBillHeader(getActivity());
                cardHeaderView.bind(billInfo);
                headerView = cardHeaderView.getRootView();

                tabTitles.add("账单明细");

                DetailTabFragment fragmentBillCard = DetailTabFragment.newInstance();   //账单
                fragments.add(fragmentBillCard);

                break;
            default:
                headerView = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes2.bm_view_detail_header, null, false);
                break;
        }
        // Whatever header the switch picked, including the plain one for unknown types, becomes
        // the first child of the scrolling month layout.
        billPerMonthLayout.addView(headerView);
        //设置公共元素
        if (extras != null && extras.getInt("position", -1) >= 0) {
            ViewCompat.setTransitionName(headerView, "item" + extras.getInt("position"));
        }
    }

    /**
     * Resets both tab lists together so they keep matching indexes.
     */
    public void clearTabs() {
        tabTitles.clear();
        fragments.clear();
    }

    /**
     * @desc 初始化列表底部的footerView
     */
    private void initFooter() {
        // The footer is inflated once and reused. showBillDetailList attaches it to the detail
        // fragment, and reportLayout stays hidden until setupRefresh shows it for bills other than
        // type 3.
        if (footerView == null) {
            //initialize footerView
            footerView = LayoutInflater.from(this).inflate(AppResources.LayoutRes2.bm_footer_report, null, false);
            reportLayout = (LinearLayout) footerView.findViewById(AppResources.IdRes2.bm_ll_report);

            //先设置保藏 真正进去页面在进行处理即可
            reportLayout.setVisibility(View.GONE);

            reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The error-report screen always opens. The tracking event and the billInfo
                    // extra are added only when a bill is loaded.
                    Intent i = new Intent(BmBillDetailActivity.this, BmReportErrorActivity.class);
                    if (billInfo != null) {
                        EventTracker.track(BillEvent.BM_EVENT_DETAIL_BADDATA);
                        i.putExtra("billInfo", billInfo);
                    }
                    startActivity(i);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void initBottomBar() {
        bottomBar = (RelativeLayout) findViewById(AppResources.IdRes2.bm_ll_detail_bottom_bar);
        remindLayout = (LinearLayout) findViewById(AppResources.IdRes2.ll_remind);
        markBillLayout = (LinearLayout) findViewById(AppResources.IdRes2.bm_tv_mark_bill);
        clearBillLayout = (LinearLayout) findViewById(AppResources.IdRes2.bm_ll_clear_bill);
        yhqStatusText = (TextView) findViewById(AppResources.IdRes2.tv_yhq_or_whq);
        yhqStatusIcon = (ImageView) findViewById(AppResources.IdRes2.iv_yhq_or_whq);
        payText = (TextView) findViewById(AppResources.IdRes2.bm_tv_repayment_pay);

        // loadRemind is answered through showRemindInfo, which binds and shows remindDialog. Edits
        // in that dialog return to the presenter through saveRemind below.
        remindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventTracker.track(BillEvent.BM_EVENT_DETAIL_RING_SET);
                ((RemindContracts) presenter).loadRemind();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        remindDialog = new RemindDialog(getContext());
        remindDialog.setListener(new RemindDialog.RemindListener() {     //提醒设置存回来
            @Override
            public void onRemindChanged(RemindInfo bean) {
                ((RemindContracts) presenter).saveRemind(bean);
            }
        });

        // Partial marking needs a current-period bill. When repaymentFlag is 2, the state in which
        // showBillInfo offers marking as unpaid, it only shows the already-paid-in-full toast.
        markBillLayout.setOnClickListener(new View.OnClickListener() {    //标记部分还
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (currentPeriod) {
                    EventTracker.track(BillEvent.BM_EVENT_DETAIL_PARTPAY);
                    if (billInfo.repaymentFlag != 2) {
                        partPayDialog = new RepaymentDialog(getContext(), "标识还部分", "手动\n标识");
                        // The hint shows the remaining amount with two decimals; for example
                        // 1234.5 becomes "剩余应还1234.50元".
                        double payment = billInfo.getShoulPayment();
                        partPayDialog.setHint(String.format("剩余应还%.2f元", payment));
                        partPayDialog.setListener(new RepaymentDialog.AmountListener() {
                            @Override
                            public void onAmountEntered(String str) {
                                // An empty or zero amount only shows a toast, and the dialog
                                // closes in both cases. For example "0.00" parses to 0.0 and is
                                // rejected, while "50" is sent to partPay.
                                if (TextUtils.isEmpty(str) || 0.0 == Double.parseDouble(str)) {
                                    Toast.makeText(getContext(), "还款金额不能为0", Toast.LENGTH_SHORT).show();
                                } else {                                          //标识部分还
                                    partPay(str);
                                }
                                partPayDialog.cancel();
                            }
                        });
                        partPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        partPayDialog.show();
                    } else {
                        BmBillDetailActivity.this.showToast(getString(AppResources.StringRes2.bm_err_haspaidall));
                    }
                } else {
                    BmBillDetailActivity.this.showToast("缺少当前期账单，请先更新");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The button toggles the paid state. Type 3 bills skip the current-period check. When the
        // flag is 2 the bill goes back to unpaid, with new flag 1 if paidAmount is above zero and
        // 0 otherwise: "200.00" gives payBill("200.00", 1) and "0" gives payBill("0", 0). Any
        // other flag marks the bill paid with flag 2.
        clearBillLayout.setOnClickListener(new View.OnClickListener() {      //标记全部还
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (billInfo.billTypeId != 3) {
                    if (currentPeriod) {
                        if (billInfo.repaymentFlag == 2) {
                            EventTracker.track(BillEvent.BM_EVENT_DETAIL_NEEDPAY);
                            if (Double.parseDouble(billInfo.paidAmount) > 0.0) {
                                payBill(billInfo.paidAmount, 1);
                            } else {
                                payBill(billInfo.paidAmount, 0);
                            }
                        } else {
                            EventTracker.track(BillEvent.BM_EVENT_DETAIL_ALLPAY);
                            payBill(billInfo.paidAmount, 2);   //标记已还清
                        }
                    } else {
                        BmBillDetailActivity.this.showToast("缺少当前期账单，请先更新");
                    }
                } else {
                    if (billInfo.repaymentFlag == 2) {
                        EventTracker.track(BillEvent.BM_EVENT_DETAIL_NEEDPAY);
                        if (Double.parseDouble(billInfo.paidAmount) > 0.0) {
                            payBill(billInfo.paidAmount, 1);
                        } else {
                            payBill(billInfo.paidAmount, 0);
                        }
                    } else {
                        EventTracker.track(BillEvent.BM_EVENT_DETAIL_ALLPAY);
                        payBill(billInfo.paidAmount, 2);   //标记已还清
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * This is the presenter's main callback. It stores the bill and its period flag, sets the
     * paid-toggle label and icon, then sets the title for type 3 or the refresh, pay and report
     * wiring for other types. The header created in initHeader must exist, so initViews has to run
     * before the presenter delivers data.
     */
    @Override
    public void showBillInfo(BillInfo bean) {
        currentPeriod = bean.isCurrentPeriod;
        billInfo = bean;
        remindLayout.setVisibility(View.VISIBLE);
        if (bean.repaymentFlag == 2) {
            yhqStatusText.setText("标记未还清");
            yhqStatusIcon.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes2.bm_bill_detail_weihuanqing));

        } else {
            yhqStatusText.setText("标记已还清");
            yhqStatusIcon.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes2.bm_bill_detail_yihuanqing));
        }

        if (bean.billTypeId == 3) {
            if (TextUtils.isEmpty(bean.billTitle)) {
                titleView.setTitle("账单详情");
            } else {
                titleView.setTitle(bean.billTitle);
            }
        } else {
            setupRefresh(bean);
        }

        // Types 0 to 2 show all three actions. Type 3 keeps only the paid toggle, with the pay
        // text made invisible and the partial mark removed.
        switch (((RemindContracts) presenter).getBillType()) {
            case 0:
            case 1:
            case 2:
                billHeaderView.bind(bean);
                clearBillLayout.setVisibility(View.VISIBLE);
                markBillLayout.setVisibility(View.VISIBLE);
                payText.setVisibility(View.VISIBLE);
                break;
            case 3:
                cardHeaderView.bind(bean);
                hidePayButton(bean);
                markBillLayout.setVisibility(View.GONE);
                clearBillLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every showBillInfo for non-type-3 bills and replaces the earlier click listeners, so
     * the handlers always act on the bill captured here.
     */
    private void setupRefresh(final BillInfo bill) {
        reportLayout.setVisibility(View.VISIBLE);

        //这里设置为从账单获得
        if (!StringUtils.isEmpty(bill.bankName)) {
            titleView.setTitle(bill.bankName);
        }

        underTitleView.findViewById(AppResources.IdRes2.bm_img_refresh).setVisibility(View.VISIBLE);
        titleView.showRefreshIcon(AppResources.DrawableRes2.bm_icon_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventTracker.track(BillEvent.BM_EVENT_DETAIL_REFRESHCREDITCARD);
                // A running import only shows a wait dialog. Otherwise groupBills gets a one-item
                // list and its result picks the action. The -2 result, which has no import group,
                // falls back to the presenter's refreshBill with the flag false.
                if (BillImportManager.getInstance().isRunning()) {
                    DialogUtils.showCommonDialog(getContext(), 1, "正在更新账单，请稍后", 2);
                } else {
                    List<BillInfo> list = new ArrayList<>();
                    list.add(bill);
                    int result = BillImportManager.getInstance().groupBills(list);
                    switch (result) {
                        case -2:
                            ((RemindContracts) presenter).refreshBill(bill, false);
                            break;
                        case -1: //正在运行其他任务
                            DialogUtils.showCommonDialog(getContext(), 1, getString(AppResources.StringRes2.bm_toast_wait_updating_bill), 2);
                            break;
                        case 0: //连续点击过快
                            DialogUtils.showCommonDialog(getContext(), 1, getString(AppResources.StringRes2.bm_toast_refresh_too_fast), 2);
                            break;
                        case 1: //成功开始同步
                            BillImportManager.getInstance().startImport();
                            break;
                        default:
                            break;
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Only a current-month bill goes to the payment-method dialog, after a confirmation when
        // the flag is 2 (already paid). An older bill instead gets the import prompt from
        // showImportDialog.
        payText.setVisibility(View.VISIBLE);
        if (bill.isCurrentMonth()) {     //当前期账单，点击去还款
            payText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventTracker.track(BillEvent.BM_EVENT_DETAIL_PAY);
                    if (bill.repaymentFlag == 2) {
                        DialogUtils.showAlertDialog(getActivity(), "温馨提示", "本期账单已还清，是否继续还款?", "确定", "取消",
                                new DialogInterface.OnClickListener() {     //去还款
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        // Only a which value of 0 goes on to payment; any other
                                        // button just closes the dialog, which was already
                                        // cancelled above.
                                        switch (which) {
                                            case 0://去还款
                                                BillRepayApi.showPayMethodDialog(getActivity(), bill.getRepaymentParams());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                    } else {
                        BillRepayApi.showPayMethodDialog(getActivity(), bill.getRepaymentParams());  //去还款
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            payText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventTracker.track(BillEvent.BM_EVENT_DETAIL_PAY);
                    showImportDialog();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * @desc 隐藏还款按钮
     */
    private void hidePayButton(BillInfo bill) {
        // INVISIBLE rather than GONE, so the pay text keeps its space in the bottom bar layout.
        // The bill argument is not read.
        payText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showBillDetailList(List<QueryBillDetailListReponseBean> mbeans) {
        // only add first page to list;
        billDetailList.clear();
        // This first page replaces the list. pageIndex counts the full 30-row pages loaded, so 30
        // rows give 1 and 12 rows give 0. The next offset is pageIndex times pageSize.
        pageIndex = mbeans.size() / 30;
        billDetailList.addAll(mbeans);
        // The listener goes in first: the list built by setBillRecords wires load-more only if it
        // is already set.
        fragments.get(0).setOnLoadMoreListener(loadMoreListener);
        fragments.get(0).setBillRecords(billDetailList);
        fragments.get(0).setFooterView(footerView);
        // Paging stops when the page is short, or when it is exactly 30 rows whose first row is
        // not real. For example 12 rows sets hasMore to false, while 30 real rows keeps it true.
        if (mbeans.size() < pageSize || (mbeans.size() == 30 && !mbeans.get(0).isReal)) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        fragments.get(0).setLoadMoreEnabled(hasMore);
    }

    @Override
    public void showBillDetailPage(List<QueryBillDetailListReponseBean> mbeans) {
        // A short page turns off further loading. The list is appended, not replaced, and
        // pageIndex is recomputed from the total: 30 plus 30 rows gives 2, so the next request
        // starts at offset 60.
        if (mbeans.size() < pageSize) {
            fragments.get(0).setLoadMoreEnabled(false);
        }
        billDetailList.addAll(mbeans);
        fragments.get(0).setBillRecords(billDetailList);
        pageIndex = billDetailList.size() / pageSize;
    }

    @Override
    public void showRepaymentMonths(List<RepaymentOrderMonthInfo> mbeans) {
        // Index 1 exists only for bill types 0 to 2, the only types that add a repayment record
        // tab.
        fragments.get(1).setRepaymentOrders(mbeans);
    }

    @Override
    public void showRemindInfo(RemindInfo bean) {
        remindDialog.bind(bean);
        remindDialog.show();
    }

    /**
     * The presenter hands back the repayment flag and paid amount to put back on the bill, and the
     * bill is then reloaded so the screen shows the server's state.
     */
    @Override
    public void onQueryError(int repaymentFlag, String paidAmount) {
        billInfo.repaymentFlag = repaymentFlag;
        billInfo.paidAmount = paidAmount;
        ((RemindContracts) presenter).loadBillData();
    }

    /**
     * All marking goes through the presenter with the bill, the paid amount and the new flag (0, 1
     * or 2) chosen by the toggle button.
     */
    private void payBill(String paidAmount, int repaymentFlag) {
        ((RemindContracts) presenter).changeBillType(billInfo, paidAmount, repaymentFlag);
    }

    private void partPay(String amount) {
        ((RemindContracts) presenter).changeBillTypeByAmount(billInfo, amount);
    }

    // 数据没更新时展示导入更新弹框
    public void showImportDialog() {
        new BmCommonDialog.Builder(this).setType(0)
                .setMessage(getString(AppResources.StringRes2.bm_msg_no_current_bill_need_update))
                .showCancelIcon().setLeftButtonText("网银导入").setRightButtonText("取消")
                .setResultIcon(AppResources.DrawableRes2.bm_big_icon_billdetail)
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((RemindContracts) presenter).refreshBill(billInfo, true);
                        dialog.cancel();
                    }
                })
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /******************************** 展示账单明细及还款记录列表 ******************************/
    int pageIndex = 0;
    /**
     * pageSize is both the request limit and the divisor for pageIndex; showBillDetailList also
     * compares against a literal 30.
     */
    int pageSize = 30;
    /**
     * Set only by showBillDetailList. The load-more listener reads it before every request.
     */
    boolean hasMore = true; // 是否有更多数据
    /**
     * Holds every detail row loaded so far, and is passed whole to the detail fragment after each
     * page.
     */
    List<QueryBillDetailListReponseBean> billDetailList = new ArrayList<>(); // 账单明细数据

    /**
     * Each trigger first syncs the fragment's load-more state with hasMore, then requests the next
     * page. For example pageIndex 2 asks for offset 60 with limit 30.
     */
    private BaseLoadMoreAdapter.OnLoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            fragments.get(0).setLoadMoreEnabled(hasMore);
            if (hasMore) {
                ((RemindContracts) presenter).loadBillDetailList(pageIndex * pageSize, pageSize);
            }
        }
    };

    /******************************** 分段加载tab并设置切换 ******************************************/
    private void setupViewPager(final List<DetailTabFragment> fragments) {
        // The adapter's count comes from tabTitles while its items come from the fragments list.
        // This only works because initHeader fills both lists with the same length.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        MagicIndicator magicIndicator = (MagicIndicator) findViewById(AppResources.IdRes2.bm_magic);
        ViewGroup.LayoutParams params = magicIndicator.getLayoutParams();
        // One tab gets the fixed x240 width. More tabs get x254 each, so two tabs make the
        // indicator twice x254 wide.
        if (tabTitles.size() == 1) {
            params.width = (int) getResources().getDimension(AppResources.DimenIds.x240);
        } else {
            params.width = Float.valueOf(getResources().getDimension(AppResources.DimenIds.x254) * tabTitles.size()).intValue();
        }
        magicIndicator.setLayoutParams(params);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode together with a weight of 1.0 for every title splits the width evenly
        // between tabs. The negative left padding pulls the first title left by x20.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setLeftPadding(-(int) getResources().getDimension(AppResources.DimenIds.x20));
        commonNavigator.setRightPadding(0);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades from the normal grey to the selected dark color as the page
                // scrolls, and tapping it jumps the pager to that index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.DimenIds.x36));
                simplePagerTitleView.setNormalColor(Color.parseColor("#cccccc"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        viewPager.setCurrentItem(index);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline spans the title text width, is 2 dp high with no vertical offset,
                // and moves with an accelerating start and a decelerating end.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setYOffset(MagicIndicatorUtil.dpToPx(context, 0.0));
                indicator.setLineHeight(MagicIndicatorUtil.dpToPx(context, 2.0));
                indicator.setColors(Color.parseColor("#FECD15"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection changes to the indicator so the two
        // stay in step.
        MagicIndicatorHelper.bind(magicIndicator, viewPager);

    }
    /**************************************** 动画相关 ************************************/
    private int animDuration = 600; // 页面进入动画
    /**
     * Used for both the bottom bar entry and exit animations.
     */
    int dialogAnimDuration = 300; // dialog 进入退出动画

    /**
     * 页面开始展示，有进入动画
     */

    public void playEnterAnimation() {

        // The header slides in over animDuration (600 ms). Its end swaps the title bars, attaches
        // the pager and makes a tap on the header go back, so the tabs appear only after the
        // header has landed.
        Animation floginPanelEnterAnimation = AnimationUtils.loadAnimation(this, AppResources.AnimIds.bm_anim_bill_detail_header_in);
        floginPanelEnterAnimation.setDuration(animDuration);
        //fl顶部HeaderLayout进入退出动画
        headerLayout.startAnimation(floginPanelEnterAnimation);
        headerLayout.setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes2.bm_header_bg).setVisibility(View.VISIBLE);
        floginPanelEnterAnimation.setAnimationListener(new Animation.AnimationListener() {  //HeaderLayout进入动画结束后的操作
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                TranslateAnimation animation1 = new TranslateAnimation(0, 0, 0, 0);
                underTitleView.setAnimation(animation1);
                titleContainer.setVisibility(View.VISIBLE);
                underTitleView.setVisibility(View.GONE);
                setupViewPager(fragments);
                headerView.setOnClickListener(new View.OnClickListener() {    //点击退出
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        onBackPressed();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        // Every known bill type from 0 to 3 shows the bottom bar with its entry animation; unknown
        // types leave it hidden.
        switch (((RemindContracts) presenter).getBillType()) {
            case 0:
            case 1:
            case 2:
                showBottomBar();
                break;
            case 3:
                showBottomBar();
                break;
            default:
                break;
        }
        // Entered from home on API 21 and above, the card content fades in while the shared
        // element moves. Otherwise the month layout slides up from an x400 offset to its place.
        if (getIntent().getBooleanExtra("bm_key_ishomein", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator.ofFloat(findViewById(AppResources.IdRes2.ll_card_content), View.ALPHA, 0f, 1f).setDuration(animDuration).start();
        } else {
            ObjectAnimator.ofFloat(billPerMonthLayout, View.TRANSLATION_Y, getResources().getDimensionPixelOffset(AppResources.DimenIds.x400), 0f).setDuration(animDuration).start();
        }
    }

    /**
     * 显示Dialog，有进入动画
     */
    public void showBottomBar() {
        // The bar is made visible right after the animation starts, so the entry animation plays
        // on the now-visible bar.
        Animation anim2 = AnimationUtils.loadAnimation(this, AppResources.AnimIds.bm_dialog_enter);
        anim2.setDuration(dialogAnimDuration);
        bottomBar.startAnimation(anim2);
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏Dialog，有退出动画
     */
    public void hideBottomBar() {
        // The bar is set to GONE right after the exit animation starts, so the exit animation
        // plays while it disappears.
        Animation anim2 = AnimationUtils.loadAnimation(this, AppResources.AnimIds.bm_dialog_exit);
        anim2.setDuration(dialogAnimDuration);
        bottomBar.startAnimation(anim2);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * 动画退出
     */
    public void exitWithAnimation() {
        // While headerLayout holds an animation that has started, a second back press does
        // nothing.
        if (headerLayout.getAnimation() != null && headerLayout.getAnimation().hasStarted()) {
            return;
        } else {
            titleContainer.setVisibility(View.GONE);
            underTitleView.setVisibility(View.VISIBLE);
            // header 上升动画
            Animation anim = AnimationUtils.loadAnimation(this, AppResources.AnimIds.bm_anim_bill_detail_header_out);
            anim.setDuration(animDuration);
            headerLayout.startAnimation(anim);
            headerLayout.setVisibility(View.VISIBLE);
            // headerBg is looked up here, on exit, and shown together with the header for the
            // rising animation.
            headerBg = (ImageView)findViewById(AppResources.IdRes2.bm_header_bg);
            headerBg.setVisibility(View.VISIBLE);
            // The activity finishes only when the header's exit animation ends, after the view has
            // been hidden and its animation cleared.
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    headerLayout.setVisibility(View.GONE);
                    headerLayout.clearAnimation();
                    BmBillDetailActivity.this.finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            hideBottomBar();
            // The month layout drops by x500 in half the duration (300 ms), the detail background
            // fades out, and the bottom area slides 2000 px down, all running alongside the header
            // animation.
            ObjectAnimator.ofFloat(billPerMonthLayout, View.TRANSLATION_Y, 0f, getResources().getDimensionPixelOffset(AppResources.DimenIds.x500)).setDuration(animDuration / 2).start();
            ObjectAnimator.ofFloat(findViewById(AppResources.IdRes2.bm_ll_detail_bg), View.ALPHA, 1f, 0f).setDuration(animDuration).start();
            ObjectAnimator.ofFloat(findViewById(AppResources.IdRes2.bottom), View.TRANSLATION_Y, 0f, 2000f).setDuration(animDuration).start();
        }
    }

    /**
     * The title back icon and a tap on the header both route here. Entry from home on API 21 and
     * above fades the content out in 300 ms and leaves through the shared-element return
     * transition. Every other case runs exitWithAnimation, which finishes once the header has
     * left.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("bm_key_ishomein", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator.ofFloat(findViewById(AppResources.IdRes2.ll_card_content), View.ALPHA, 1f, 0f).setDuration(animDuration / 2).start();
            titleContainer.setVisibility(View.GONE);
            underTitleView.setVisibility(View.VISIBLE);
            // header 上升动画
            Animation anim = AnimationUtils.loadAnimation(this, AppResources.AnimIds.bm_anim_bill_detail_header_out);
            anim.setDuration(animDuration);
            headerLayout.startAnimation(anim);
            hideBottomBar();
            ActivityCompat.finishAfterTransition(this);
        } else {
            exitWithAnimation();
        }
    }

    @Override
    public void finish() {
        // Passing zero to both animations removes the window transition, since the activity has
        // already played its own exit.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's setup, which includes initViews
        // and initData2, is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded first, then the base handling is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks bracket super.onRestart so only the restart itself is timed.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The begin and end hooks bracket super.onResume in the same way.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told about the start before super.onStart runs, and the end hook
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported to the state monitor before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
