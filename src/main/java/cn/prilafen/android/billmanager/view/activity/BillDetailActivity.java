/*
 * Shows the detail screen for one bill or account. The presenter reports a bill type, and
 * initViews builds a matching header view plus one or two DetailTabFragment pages. The presenter
 * later pushes data back through the show* callbacks; these fill the header, hand lists to the
 * first tab and, on the first load only, play the slide-in animation. The bottom bar's remind,
 * part-pay and paid-status buttons and the title's refresh icon forward to the presenter or
 * BillUpdateManager, while EventBus events report update progress and trigger reloads. Leaving
 * goes through animateOut, and finish reports result code 8 when the presenter says data changed.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.LoadMoreCallbacks;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.events.BITraceUtils;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import cn.prilafen.android.billmanager.common.util.DateFormatter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringChecker;
import cn.prilafen.android.billmanager.common.widget.BmTitleView;
import cn.prilafen.android.billmanager.contract.BillDetailPresenter;
import cn.prilafen.android.billmanager.contract.BillDetailView;
import cn.prilafen.android.billmanager.model.CardAuthNavigator;
import cn.prilafen.android.billmanager.model.action.BillActionHelper;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillDetailReponseBean;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillMainInfo;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.DnhDetailInfo;
import cn.prilafen.android.billmanager.model.bean.response.GjjDetailYear;
import cn.prilafen.android.billmanager.model.bean.response.GjjInfo;
import cn.prilafen.android.billmanager.model.bean.response.QueryBillDetailListReponseBean;
import cn.prilafen.android.billmanager.model.bean.RemindInfo;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderMonthInfo;
import cn.prilafen.android.billmanager.model.bean.response.StageBillDetailResponseBean;
import cn.prilafen.android.billmanager.model.bean.CommonIntValue;
import cn.prilafen.android.billmanager.model.update.BillUpdateManager;
import cn.prilafen.android.billmanager.model.update.event.BillUpdateEvent;
import cn.prilafen.android.billmanager.presenter.BillDetailPresenterImpl;
import cn.prilafen.android.billmanager.view.adapter.viewholder.BillMonthItemViewHolder;
import cn.prilafen.android.billmanager.view.bizview.AlipayView;
import cn.prilafen.android.billmanager.view.bizview.CardBillView;
import cn.prilafen.android.billmanager.view.bizview.DnhView;
import cn.prilafen.android.billmanager.view.bizview.GjjView;
import cn.prilafen.android.billmanager.view.bizview.InstallmentView;
import cn.prilafen.android.billmanager.view.bizview.StageView;
import cn.prilafen.android.billmanager.view.dialog.CommonAlertDialog;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.billmanager.view.dialog.InputDialog;
import cn.prilafen.android.billmanager.view.dialog.RemindDialog;
import cn.prilafen.android.billmanager.view.fragment.DetailTabFragment;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BillDetailActivity extends MVPBaseActivity implements BillDetailView {
    /**
     * Used only in showBillList to turn the first page's size into a page index. pageSize further
     * down holds the same value and is used for later pages and for the end-of-list checks.
     */
    private static final int DEFAULT_PAGE_SIZE = 30;

    /**
     * gjjInfo, billInfo and alipayInfo are each set only by their own show* callback. The
     * report-error click attaches whichever of them is non-null to its intent.
     */
    GjjInfo gjjInfo;
    InputDialog partPayDialog;
    private RemindDialog remindDialog;
    BillInfo billInfo;
    AlipayBillMainInfo alipayInfo;
    /**
     * Cleared by the first show* callback that plays animateIn, so the entry animation runs once
     * per activity instance. isFirstLoad exposes it to the presenter.
     */
    private boolean firstLoad = true;
    /**
     * Filled in parallel with tabFragments in initViews. The pager adapter counts titles but
     * returns fragments by position, so both lists must keep the same length and order.
     */
    List<String> tabTitles = new ArrayList<>();
    private List<DetailTabFragment> tabFragments = new ArrayList<>();
    private CardBillView cardView;
    private InstallmentView installmentView;
    private GjjView gjjView;
    private AlipayView alipayView;
    private StageView stageView;
    private DnhView dnhView;

    private View headerView;
    View footerView;
    private LinearLayout reportLayout;
    private RelativeLayout bottomBar;
    private LinearLayout remindLayout;
    private LinearLayout markBillLayout;
    private LinearLayout clearBillLayout;
    private TextView statusText;
    private ImageView statusIcon;
    private TextView payText;
    private LinearLayout billPerMonthLayout;

    private ViewGroup titleContainer;
    ViewPager viewPager;
    private AppBarLayout appBar;

    /**
     * True while no entry animation is running. animateIn sets it false and the app bar animator's
     * end callback sets it back, so a show* callback arriving mid-animation does not start a
     * second one.
     */
    private boolean animating = true;
    /**
     * UI 当前是否展示本期账单
     */
    boolean currentPeriod = true;

    @Override
    protected final BasePresenter createPresenter() {
        // The presenter gets this activity as its view, and every show* callback below is called
        // from it.
        return new BillDetailPresenterImpl(this);
    }

    @Override
    public final boolean isFirstLoad() {
        return firstLoad;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bm_activity_bill_detail;
    }

    @Override
    protected final int getTitleResId() {
        return R.string.bm_title_bill_detail;
    }

    @Override
    protected final void initEvents() {
        // Paired with the unregister in onDestroy; the two @Subscribe handlers below only receive
        // events between these calls.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(LoadBillEvent event) {
        // A successful LoadBillEvent closes the screen through finish directly, skipping
        // animateOut.
        if (event.isSuccess()) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(BillUpdateEvent event) {
        // Events are ignored until showBillInfo has stored a bill, since matching needs its param
        // and id.
        if (billInfo == null) {
            return;
        }
        // A null param clears the refresh message and stops the icon. Otherwise the event applies
        // when its param equals this bill's param or its billIds contain this bill's id. Only the
        // exact param match marks the bill as updating with the event message; a match through
        // billIds alone clears both fields. When needReload is set, the whole screen reloads
        // through the presenter.
        if (event.param == null) {
            updateRefreshStatus("");
        } else if (event.param.equals(billInfo.getBmParam()) || event.param.billIds.contains(billInfo.billId)) {
            updateRefreshStatus(event.message);
            if (event.param != null && event.param.equals(billInfo.getBmParam())) {
                billInfo.updating = true;
                billInfo.taskMsg = event.message;
            } else {
                billInfo.updating = false;
                billInfo.taskMsg = null;
            }
            if (event.needReload) {
                ((BillDetailPresenter) presenter).loadData();
            }
        }
    }

    private void updateRefreshStatus(String msgText) {
        titleBar.setRightMsg(msgText, 1);
        // The refresh icon animates only while there is text to show, so an empty string both
        // clears the message and stops it.
        titleBar.animRefresh(!TextUtils.isEmpty(msgText), R.drawable.bm_icon_refresh_white);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume always loads, because billInfo is still null then. Later resumes skip
        // the load only while a global bill update is running, since BillUpdateEvent with
        // needReload asks for it when that update reports back.
        if (!BillUpdateManager.getInstance().isUpdating || billInfo == null) {
            ((BillDetailPresenter) presenter).loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // Uses the same result code as finish, so the caller gets the change flag from either
        // path.
        if (((BillDetailPresenter) presenter).hasChanged()) {
            setResult(8);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final void initViews() {
        billPerMonthLayout = (LinearLayout) findViewById(R.id.bm_ll_billpermonth);
        viewPager = (ViewPager) findViewById(R.id.bm_view_pager);
        titleContainer = (ViewGroup) findViewById(R.id.title);
        appBar = (AppBarLayout) findViewById(R.id.bm_appbar);

        // hasDefaultTitle returns false, so a custom title view is built and attached to the
        // layout's title container. Its back arrow runs animateOut instead of finishing at once.
        titleBar = new BmTitleView(getActivity());
        titleBar.attachTo(titleContainer);
        titleBar.setImageBackShow(true);
        titleBar.setImageBackIconRes(R.drawable.bm_icon_back_white);
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateOut();
            }
        });
        titleBar.getView().setBackgroundColor(getResources().getColor(R.color.bm_bill_detail_bg));
        titleBar.setTitleColor(getResources().getColor(R.color.white));

        statusBarHelper.setTitleBar(titleBar.getView());
        // Each known type clears both tab lists, creates its header view and adds one "bill" tab.
        // Types 0 to 2 also get a second tab for repayment records, which showRepaymentMonths
        // fills. Any other type keeps empty lists and an inflated plain header, so the pager shows
        // no pages.
        switch (((BillDetailPresenter) presenter).getBillType()) {
            case 0:
            case 1:
            case 2:
                clearTabs();
                cardView = new CardBillView(getActivity());
                headerView = cardView.rootView;
                tabTitles.add("账单");
                tabTitles.add("还款记录");
                DetailTabFragment detailTabFragment = DetailTabFragment.newInstance();
                // The bill tab's item callback asks the presenter for the latest bill, passing
                // true as updateBill's second argument, the same value the pay dialog's update
                // button passes.
                detailTabFragment.itemClickListener = new BillMonthItemViewHolder.OnGetLatestBillListener() {
                    @Override
                    public void onGetLatestBill() {
                        ((BillDetailPresenter) presenter).updateBill(billInfo, true);
                    }
                };

                DetailTabFragment repaymentTabFragment = DetailTabFragment.newInstance();
                tabFragments.add(detailTabFragment);
                tabFragments.add(repaymentTabFragment);
                break;
            case 3:
                clearTabs();
                installmentView = new InstallmentView(getActivity());
                headerView = installmentView.rootView;
                tabTitles.add("账单");
                DetailTabFragment installmentFragment = DetailTabFragment.newInstance();
                tabFragments.add(installmentFragment);
                break;
            case 5:
                clearTabs();
                dnhView = new DnhView(getActivity());
                headerView = dnhView.rootView;
                tabTitles.add("账单");
                DetailTabFragment dnhFragment = DetailTabFragment.newInstance();
                tabFragments.add(dnhFragment);
                break;
            case 100:
                clearTabs();
                gjjView = new GjjView(this);
                headerView = gjjView.rootView;
                tabTitles.add("账单");
                DetailTabFragment gjjTabFragment = DetailTabFragment.newInstance();
                tabFragments.add(gjjTabFragment);
                break;
            case 200:
                clearTabs();
                alipayView = new AlipayView(this);
                headerView = alipayView.rootView;
                tabTitles.add("账单");
                DetailTabFragment alipayTabFragment = DetailTabFragment.newInstance();
                tabFragments.add(alipayTabFragment);
                break;
            case 4:
                clearTabs();
                stageView = new StageView(this);
                headerView = stageView.rootView;
                tabTitles.add("账单");
                DetailTabFragment stageFragment = DetailTabFragment.newInstance();
                tabFragments.add(stageFragment);
                break;
            default:
                headerView = LayoutInflater.from(getContext()).inflate(R.layout.bm_view_detail_header, null, false);
                break;
        }

        // The anonymous adapter captures the list through this final local. It is the same list
        // object as tabFragments, so getItem sees whatever the field holds at that time.
        final List<DetailTabFragment> fragments = tabFragments;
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
        // The screen opens on the first (bill) tab.
        viewPager.setCurrentItem(0);

        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.bm_magic);

        ViewGroup.LayoutParams layoutParams = magicIndicator.getLayoutParams();

        // The indicator width grows with the tab count: one tab uses x108, and two tabs use twice
        // x210.
        if (tabTitles.size() == 1) {
            layoutParams.width = (int) getResources().getDimension(R.dimen.x108);
        } else {
            layoutParams.width = Float.valueOf((getResources().getDimension(R.dimen.x210)) * tabTitles.size()).intValue();
        }

        magicIndicator.setLayoutParams(layoutParams);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // In adjust mode the titles share the navigator width according to getTitleWeight,
        // starting after the x24 left padding.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setLeftPadding((int) getResources().getDimension(R.dimen.x24));
        commonNavigator.setRightPadding(0);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title switches the pager to its own index when clicked. Its colour moves
                // between the grey normal and dark selected values as ViewPagerHelper reports
                // scroll progress.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x32));
                simplePagerTitleView.setNormalColor(Color.parseColor("#cccccc"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A yellow 2dp line sized to the title's content width, with an accelerating start
                // and a decelerating end while it slides between titles.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#FECD15"));
                return indicator;
            }

            @Override
            public float getTitleWeight(int index) {
                // The second title gets weight 4 against 1 for the first, so with two tabs it
                // takes four fifths of the navigator width. Single-tab screens never ask for index
                // 1.
                if (index == 1) {
                    return 4.0f;
                } else {
                    return 1.0f;
                }
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // The type-specific header sits in billPerMonthLayout above the pager.
        billPerMonthLayout.addView(headerView);

        // Built once per instance, and the same footer view is handed to the first tab by every
        // show* callback. Its report row stays hidden until showBillInfo (for billTypeId other
        // than 3), showGjjDetail or showAlipayDetail makes it visible.
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.bm_footer_report, null, false);
            reportLayout = (LinearLayout) footerView.findViewById(R.id.bm_ll_report);
            reportLayout.setVisibility(View.GONE);
            reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BillDetailActivity.this, BmReportErrorActivity.class);
                    // Each non-null info object adds its own extra and sends its own tracking
                    // event, so one intent may carry more than one of them.
                    if (gjjInfo != null) {
                        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_GJJDETAIL_BADDATA);
                        intent.putExtra("gjjInfo", gjjInfo);
                    }
                    if (billInfo != null) {
                        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_DETAIL_BADDATA);
                        intent.putExtra("billInfo", billInfo);
                    }
                    if(alipayInfo!=null) {
                        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_ZFBDETAIL_REPORTBADDATA);
                        intent.putExtra("alipay_info", alipayInfo);
                    }
                    startActivity(intent);
                }
            });
        }
        bottomBar = (RelativeLayout) findViewById(R.id.bm_ll_detail_bottom_bar);
        remindLayout = (LinearLayout) findViewById(R.id.ll_remind);
        markBillLayout = (LinearLayout) findViewById(R.id.bm_tv_mark_bill);
        clearBillLayout = (LinearLayout) findViewById(R.id.bm_ll_clear_bill);
        statusText = (TextView) findViewById(R.id.tv_yhq_or_whq);
        statusIcon = (ImageView) findViewById(R.id.iv_yhq_or_whq);
        payText = (TextView) findViewById(R.id.bm_tv_repayment_pay);

        // This button only asks the presenter to query reminders. The dialog is filled and shown
        // later, when the presenter calls showRemindDialog.
        remindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_DETAIL_RING_SET);
                ((BillDetailPresenter) presenter).queryRemind();
            }
        });

        // One RemindDialog is created here and reused by every showRemindDialog call. Its listener
        // sends the chosen RemindInfo to the presenter to be saved.
        remindDialog = new RemindDialog(getContext());
        remindDialog.remindListener = new RemindDialog.RemindListener() {
            @Override
            public void onRemindSet(RemindInfo selected) {
                ((BillDetailPresenter) presenter).saveRemind(selected);
            }
        };

        markBillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Part-pay marking needs the current-period bill, and repaymentFlag 2 is treated
                // as fully paid and only shows a toast. Otherwise a new input dialog is built on
                // each click, showing the remaining payable amount to two decimals, e.g. 1234.5
                // shown as 1234.50.
                if (currentPeriod) {
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_DETAIL_PARTPAY);
                    if (billInfo.repaymentFlag == 2) {
                        showToast(getString(R.string.bm_err_haspaidall));
                    } else {
                        partPayDialog = new InputDialog(getContext(), "标识还部分", "手动\n标识");
                        partPayDialog.setMessage(String.format("剩余应还%.2f元", Double.valueOf(billInfo.getShoulPayment())));
                        partPayDialog.amountInputListener = new InputDialog.AmountInputListener() {
                            @Override
                            public void onAmountInput(String amount) {
                                // Empty or zero input is rejected with a toast, and the dialog is
                                // cancelled in both cases.
                                if (!TextUtils.isEmpty(amount) && 0 != Double.parseDouble(amount)) {
                                    ((BillDetailPresenter) presenter).markPartPaid(billInfo, amount);
                                } else {
                                    Toast.makeText(getContext(), "还款金额不能为0", Toast.LENGTH_SHORT).show();
                                }
                                partPayDialog.cancel();
                            }
                        };
                        partPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        partPayDialog.show();
                    }
                } else {
                    showToast("缺少本期账单，无法进行相关操作，请先更新账单");
                }
            }
        });

        clearBillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the paid flag. For a bill not at flag 2, it marks flag 2 and
                // keeps paidAmount. For a bill at flag 2, it goes back to flag 1 when paidAmount
                // parses above zero, otherwise to flag 0; e.g. "150.00" gives 1 and "0" gives 0.
                // Only bills with billTypeId other than 3 must be the current period first.
                if (billInfo.billTypeId != 3) {
                    if (currentPeriod) {
                        if (billInfo.repaymentFlag != 2) {
                            BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_DETAIL_ALLPAY);
                            ((BillDetailPresenter) presenter).markRepayment(billInfo, billInfo.paidAmount,2);
                        } else {
                            BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_DETAIL_NEEDPAY);
                            if (Double.parseDouble(billInfo.paidAmount) > 0) {
                                ((BillDetailPresenter) presenter).markRepayment(billInfo, billInfo.paidAmount,1);
                            } else {
                                ((BillDetailPresenter) presenter).markRepayment(billInfo, billInfo.paidAmount,0);
                            }
                        }
                    } else {
                        showToast("缺少本期账单，无法进行相关操作，请先更新账单");
                    }
                } else {
                    // Same flag rules as the branch above, but without the currentPeriod check.
                    if (billInfo.repaymentFlag == 2) {
                        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_DETAIL_NEEDPAY);
                        if (Double.parseDouble(billInfo.paidAmount) > 0) {
                            ((BillDetailPresenter) presenter).markRepayment(billInfo, billInfo.paidAmount,1);
                        } else {
                            ((BillDetailPresenter) presenter).markRepayment(billInfo, billInfo.paidAmount,0);
                        }
                    } else {
                        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_DETAIL_ALLPAY);
                        ((BillDetailPresenter) presenter).markRepayment(billInfo, billInfo.paidAmount,2);
                    }
                }
            }
        });
    }

    @Override
    protected final boolean hasDefaultTitle() {
        return false;
    }

    private void clearTabs() {
        // Each bill-type branch calls this first, so its tabs never mix with entries from an
        // earlier fill.
        tabTitles.clear();
        tabFragments.clear();
    }

    /**
     * Paging state for the first tab: billDetailList holds every loaded page, pageIndex counts
     * full pages loaded so far, and hasMore is decided only in showBillList.
     */
    List<QueryBillDetailListReponseBean> billDetailList = new ArrayList<>();
    int pageIndex = 0;
    int pageSize = 30;
    boolean hasMore = true;

    @Override
    public final void showBillInfo(final BillInfo billInfo) {
        // Both fields are stored before anything else because the click handlers set up in
        // initViews read them at click time.
        currentPeriod = billInfo.isCurrentPeriod;
        this.billInfo = billInfo;
        // Only bill types 0 to 3 fill the header here; other types fill theirs in their own show*
        // callbacks, though the status, remind and title logic below still runs for every bill
        // passed in.
        switch (((BillDetailPresenter) presenter).getBillType()) {
            case 0:
            case 1:
            case 2:
                cardView.amountView.setEnableAnim(true);
                cardView.cardNumberText.setText(billInfo.cardNumberMask);
                cardView.userNameText.setText(billInfo.userName);
                cardView.titleText.setText(billInfo.getMonth() + "月账单应还（元）");
                cardView.amountView.setNumberString(String.format("%.2f", Double.valueOf(billInfo.getShoulPayment())));
                // Bills with billTypeId 2 show dashes instead of a minimum payment.
                if (billInfo.billTypeId == 2) {
                    cardView.minPaymentText.setText("最低应还：- -");
                } else {
                    cardView.minPaymentText.setText("最低应还：¥"
                            + MoneyFormatter.format(Double.valueOf(billInfo.minPayment).doubleValue()));
                }
                cardView.importantMsgText.setText(billInfo.imptMsg);
                cardView.balanceText.setText("剩余额度："
                        + MoneyFormatter.format(Double.valueOf(billInfo.balance).doubleValue()));
                cardView.billDayText.setText("账单日：" + billInfo.billDay);
                cardView.repaymentDayText.setText("还款日：" + billInfo.repaymentDay);
                cardView.gracePeriodText.setText("免息期：" + billInfo.gracePeriod + "天");
                remindLayout.setVisibility(View.VISIBLE);
                clearBillLayout.setVisibility(View.VISIBLE);
                markBillLayout.setVisibility(View.VISIBLE);
                payText.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                installmentView.amountView.setEnableAnim(true);
                installmentView.billNameText.setText(billInfo.billName);
                installmentView.userNameText.setText(billInfo.userName);
                installmentView.titleText.setText(billInfo.getMonth() + "月账单应还（元）");
                installmentView.amountView.setNumberString(String.format("%.2f", Double.valueOf(billInfo.getShoulPayment())));
                installmentView.periodText.setText("还款期数：" + billInfo.currentMonth + "/" + billInfo.totalMonth);
                installmentView.totalDebtText.setText("总负债："
                        + MoneyFormatter.format(Double.valueOf(billInfo.limitAmount).doubleValue()));
                installmentView.repaymentDayText.setText("还款日：" + billInfo.repaymentDay);
                // For this type the part-pay button is removed, and the pay text is hidden but
                // still takes its space.
                payText.setVisibility(View.INVISIBLE);
                markBillLayout.setVisibility(View.GONE);
                remindLayout.setVisibility(View.VISIBLE);
                clearBillLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The label names the action the clear button will take: at flag 2 it offers marking the
        // bill as not paid off.
        if (billInfo.repaymentFlag == 2) {
            statusText.setText("标记未还清");
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.bm_bill_detail_weihuanqing));
            remindLayout.setVisibility(View.GONE);
        } else {
            statusText.setText("标记已还清");
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.bm_bill_detail_yihuanqing));
            remindLayout.setVisibility(View.VISIBLE);
        }
        // This check runs after the flag check, so the final visibility of the remind button
        // depends only on the days left. Zero or fewer days hide it, and e.g. flag 2 with 5 days
        // left still shows it.
        if (billInfo.getRestDay() <= 0) {
            remindLayout.setVisibility(View.GONE);
        } else {
            remindLayout.setVisibility(View.VISIBLE);
        }
        // billTypeId 3 only sets its own title. Every other bill shows the report row, uses the
        // bank name as title when one is present, and gets a refresh icon and a pay action.
        if (billInfo.billTypeId == 3) {
            titleBar.setTitle(billInfo.billTitle);
        } else {
            reportLayout.setVisibility(View.VISIBLE);
            if (!StringChecker.isEmpty(billInfo.bankName)) {
                titleBar.setTitle(billInfo.bankName);
            }

            titleBar.showRefreshIcon(R.drawable.bm_icon_refresh_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_DETAIL_REFRESHCREDITCARD);
                    // 更新账单
                    if (BillUpdateManager.getInstance().isUpdating) {
                        DialogUtils.showTip(getContext(), "正在更新账单，请稍后", 2);
                        return;
                    }

                    // addTasks takes a batch, so the single bill is wrapped in a one-element list.
                    List<BillInfo> bills = new ArrayList<>();
                    bills.add(billInfo);
                    // Code 1 starts the manager, 0 and -1 show the too-fast and wait-for-update
                    // tips, and -2 falls back to the presenter's updateBill with false. Any other
                    // code does nothing.
                    int code = BillUpdateManager.getInstance().addTasks(bills);
                    switch (code) {
                        case 1:
                            BillUpdateManager.getInstance().start();
                            break;
                        case 0:
                            DialogUtils.showTip(getContext(), getString(R.string.bm_toast_refresh_too_fast), 2);
                            break;
                        case -1:
                            DialogUtils.showTip(getContext(), getString(R.string.bm_toast_wait_updating_bill), 2);
                            break;
                        case -2:
                            ((BillDetailPresenter) presenter).updateBill(billInfo, false);
                            break;

                    }
                }
            });

            payText.setVisibility(View.VISIBLE);

            // For a bill of the current month, the pay text opens the card payment flow. Otherwise
            // it opens a dialog whose left button asks the presenter to update the bill and whose
            // right button only closes it. That dialog reads the billInfo field at click time,
            // while the other handlers set up here keep the billInfo passed into this call.
            if (billInfo.isCurrentMonth()) {
                payText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_DETAIL_PAY);
                        CardAuthNavigator.navigate(getActivity(), billInfo);
                    }
                });
            } else {
                payText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_DETAIL_PAY);
                        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(BillDetailActivity.this);
                        builder.alertType = 0;
                        builder.message = getString(R.string.bm_msg_no_current_bill_need_update);
                        builder.closeButtonShow = true;
                        builder.leftButtonText = "网银导入";
                        builder.rightButtonText = "取消";
                        builder.iconResId = R.drawable.bm_big_icon_billdetail;
                        builder.negativeButtonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((BillDetailPresenter) presenter).updateBill(BillDetailActivity.this.billInfo, true);
                                dialog.cancel();
                            }
                        };
                        builder.positiveButtonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        };
                        CommonAlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
        }
    }

    @Override
    public final void showBillList(List<QueryBillDetailListReponseBean> beans) {
        // Integer division gives the number of full default-size pages. For example, 30 items give
        // pageIndex 1, so the next load starts at offset 30, and 12 items give 0.
        pageIndex = beans.size() / DEFAULT_PAGE_SIZE;
        hasMore = true;
        // The list is replaced, not appended, so every reload, such as the one after
        // updateRepaymentState, starts paging again from the first page.
        billDetailList.clear();
        billDetailList.addAll(beans);
        tabFragments.get(0).setQueryBills(billDetailList);
        tabFragments.get(0).addFooter(footerView);
        tabFragments.get(0).loadMoreListener = loadMoreListener;
        tabFragments.get(0).setLoadMoreEnabled(true);

        // && binds tighter than ||, so paging stops when the first page is short, or when it is
        // exactly one default page whose first item is not real. For example, 12 items, or 30
        // items with isReal false at index 0, leave no more pages to load.
        if (beans.size() < pageSize || beans.size() == DEFAULT_PAGE_SIZE && !beans.get(0).isReal) {
            hasMore = false;
        }
        // The entry animation runs only on the first data and only when no animation is already
        // running.
        if (animating) {
            if (firstLoad) {
                animateIn();
                firstLoad = false;
            }
        }
    }

    @Override
    public final void showMoreBills(List<QueryBillDetailListReponseBean> beans) {
        // A short page turns load-more off. pageIndex is then recomputed from the total: 30 plus
        // 30 gives 2 (next offset 60), and 30 plus 10 gives 1.
        if (beans.size() < pageSize) {
            tabFragments.get(0).setLoadMoreEnabled(false);
        }
        billDetailList.addAll(beans);
        tabFragments.get(0).setQueryBills(billDetailList);
        tabFragments.get(0).refreshList();
        pageIndex = billDetailList.size() / pageSize;
    }

    @Override
    public final void showRepaymentMonths(List<RepaymentOrderMonthInfo> data) {
        // Uses the second tab, which initViews creates only for types 0 to 2. dataType 2 switches
        // the fragment to its repayment-record list, and a null list leaves that list empty.
        DetailTabFragment fragmentRepayment = tabFragments.get(1);
        fragmentRepayment.dataType = 2;
        fragmentRepayment.repayRecords.clear();
        if (data != null) {
            fragmentRepayment.repayRecords.addAll(data);
        }
        tabFragments.get(1).refreshList();
    }

    @Override
    public final void showRemindDialog(List<RemindInfo> remindInfoList) {
        RemindDialog dialog = remindDialog;
        // Only the first reminder is used, so the list must hold at least one element. A null
        // first element skips all setup and shows the dialog with whatever state it last had.
        RemindInfo remindInfo = remindInfoList.get(0);
        BillInfo currentBill = billInfo;
        dialog.billInfo = currentBill;
        if (remindInfo != null) {
            dialog.remindInfo = remindInfo;
            if (remindInfo.remindTime != null) {
                // The hour and minute are taken from remindTime when it is set; otherwise the
                // reminder's existing values stay.
                dialog.remindInfo.setHour(DateFormatter.getHour(remindInfo.remindTime));
                dialog.remindInfo.setMin(DateFormatter.getMinute(remindInfo.remindTime));
            }
            // The date index is recomputed from the bill before the day options are built, so the
            // selection below matches this bill.
            remindInfo.setDateIndex(remindInfo.getOriginDateIndex(currentBill));
            int restDay = dialog.billInfo.getRestDay();
            // The upper bound passed to getIntList is 10 when more than 11 days remain, otherwise
            // restDay itself. For example, 15 days left gives 10, and 6 days gives 6.
            if (restDay > 11) {
                dialog.dayOptions = CommonIntValue.getIntList(1, 10, "提前%d日");
            } else {
                dialog.dayOptions = CommonIntValue.getIntList(1, restDay, "提前%d日");
            }
            List<CommonIntValue> options = dialog.dayOptions;
            // The selection is found through CommonIntValue equality with the current date index
            // and the same format string. indexOf yields -1 when no option matches.
            int selectedIndex = dialog.dayOptions.indexOf(new CommonIntValue(dialog.remindInfo.getDateIndex(), "提前%d日"));
            dialog.dayPicker.setData(options);
            dialog.dayPicker.setSelectedItemPosition(selectedIndex);
            dialog.msgText.setText(dialog.remindInfo.getMsg(currentBill));
        }
        remindDialog.show();
    }

    /**
     * The first tab calls this when it reaches the end. It first syncs the tab's load-more flag
     * with hasMore, then asks for the next page; e.g. pageIndex 2 requests offset 60 with count
     * 30.
     */
    private LoadMoreCallbacks.OnLoadMoreListener loadMoreListener = new LoadMoreCallbacks.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            tabFragments.get(0).setLoadMoreEnabled(hasMore);
            if (hasMore) {
                ((BillDetailPresenter) presenter).loadMore(pageIndex * pageSize, pageSize);
            }
        }
    };

    @Override
    public final void showGjjDetail(List<GjjDetailYear> gjjDetailYears, final GjjInfo gjjInfo) {
        // 标题右侧的刷新图标
        titleBar.setRightIcon(R.drawable.bm_icon_refresh_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh uses the gjjInfo passed into this call, not the field.
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_GJJDETAIL_REFRESHGJJ);
                ((BillDetailPresenter) presenter).refreshGjj(gjjInfo);
            }
        });
        titleBar.setTitle(getString(R.string.bm_title_gjj));

        this.gjjInfo = gjjInfo;
        // Accounts of this kind have no repayment actions, so the whole bottom bar is hidden while
        // the report row is shown.
        bottomBar.setVisibility(View.GONE);
        reportLayout.setVisibility(View.VISIBLE);
        gjjView.amountView.setEnableAnim(true);
        gjjView.cityText.setText(gjjInfo.cityName + "市住房公积金");
        gjjView.updateMsgText.setText(gjjInfo.updateMsg);
        gjjView.titleText.setText("账户余额");
        // The balance is held in hundredths: e.g. 123456 is shown as 1234.56.
        gjjView.amountView.setNumberString(String.format("%.2f", gjjInfo.balance / 100.0));
        gjjView.queryTimeText.setText("查询时间：" + gjjInfo.getStartEndTime());
        gjjView.statusText.setText("账户状态：" + gjjInfo.getStatus());
        gjjView.monthlyText.setText("月缴存：" + MoneyFormatter.format(gjjInfo.monthlyTotalIncome));
        gjjView.incomeText.setText("总流入：" + MoneyFormatter.format(gjjInfo.totalIncome));
        gjjView.outcomeText.setText("总流出：" + MoneyFormatter.format(gjjInfo.totalOutcome));
        DetailTabFragment gjjFragment = tabFragments.get(0);
        // dataType 4 switches the first tab to its yearly list.
        gjjFragment.dataType = 4;
        gjjFragment.gjjYears.clear();
        if (gjjDetailYears != null) {
            gjjFragment.gjjYears.addAll(gjjDetailYears);
        }

        tabFragments.get(0).addFooter(footerView);
        if (animating) {
            if (firstLoad) {
                animateIn();
                firstLoad = false;
            }

        }
    }

    @Override
    public final void showStageDetail(StageBillDetailResponseBean response) {
        // Stage amounts are passed to the amount view as strings, without formatting.
        StageBillDetailResponseBean.StageBillInfo stageBillInfo = response.info;
        titleBar.setTitle(getString(R.string.bm_title_stage_bill_detail));
        bottomBar.setVisibility(View.GONE);
        stageView.nameText.setText("商城");
        stageView.subTitleText.setText("");
        stageView.titleText.setText("本期应还");
        stageView.amountView.setNumberString(stageBillInfo.balance);
        stageView.paidText.setText("当前已还：¥" + MoneyFormatter.format(stageBillInfo.paidAmount));
        stageView.totalText.setText("账单总额：" + MoneyFormatter.format(stageBillInfo.currentRepayment));
        stageView.billDayText.setText("出账日：" + stageBillInfo.billDay);
        stageView.repaymentDayText.setText("还款日：" + stageBillInfo.repaymentDay);
        stageView.extraText.setText("");
        DetailTabFragment stageTabFragment = tabFragments.get(0);

        List<StageBillDetailResponseBean.StageBillInfo> beans = response.list;
        // dataType 5 switches the first tab to its stage list, and a null list leaves it empty.
        stageTabFragment.dataType = 5;
        stageTabFragment.stageBills.clear();
        if (beans != null) {
            stageTabFragment.stageBills.addAll(beans);
        }

        tabFragments.get(0).addFooter(footerView);
        if (animating) {
            if (firstLoad) {
                animateIn();
                firstLoad = false;
            }
        }
    }

    @Override
    public final void showAlipayDetail(AlipayBillDetailReponseBean response) {
        // Stored for the report-error click in the footer.
        alipayInfo = response.info;
        titleBar.setTitle("支付宝");
        titleBar.setRightIcon(R.drawable.bm_icon_refresh_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_ZFBDETAIL_REFRESHZFB);
                BillActionHelper.refreshAlipay(getActivity());
            }
        });
        bottomBar.setVisibility(View.GONE);
        reportLayout.setVisibility(View.VISIBLE);
        alipayView.nameText.setText("支付宝");
        alipayView.subTitleText.setText("");
        alipayView.titleText.setText("总余额");
        // The balance is in hundredths, as for gjj. A yuebaoBalance of -1 shows the unknown label
        // instead of an amount.
        alipayView.amountView.setNumberString(String.format("%.2f", response.info.balance / 100.0));
        alipayView.extraText.setText("");
        alipayView.balanceText.setText("余额：" + MoneyFormatter.format(response.info.alipayBalance));
        alipayView.yuebaoText.setText("余额宝：" + (response.info.yuebaoBalance == -1L ? "未知"
                : MoneyFormatter.format(response.info.yuebaoBalance)));
        alipayView.incomeText.setText("本月流入：" + MoneyFormatter.format(response.info.monthIncome));
        alipayView.outcomeText.setText("本月流出：" + MoneyFormatter.format(response.info.monthOutcome));

        List<AlipayBillDetailReponseBean.AlipayBillDetailMonthItem> beans = response.list;
        DetailTabFragment alipayTabFragment = tabFragments.get(0);
        // dataType 3 switches the first tab to its month list.
        alipayTabFragment.dataType = 3;
        alipayTabFragment.alipayBills.clear();
        if (beans != null) {
            alipayTabFragment.alipayBills.addAll(beans);
        }

        tabFragments.get(0).addFooter(footerView);
        if (animating) {
            if (firstLoad) {
                animateIn();
                firstLoad = false;
            }
        }
    }

    @Override
    public final void showDnhDetail(DnhDetailInfo response) {
        titleBar.setTitle(getString(R.string.bm_title_dnh_detail));
        // The header is taken from the BillInfo inside the response, and the list goes through
        // setDnhBills, without setting a dataType here.
        BillInfo dnhBill = response.info;
        dnhView.amountView.setNumberString(dnhBill.currentRepayment);
        dnhView.billDayText.setText("账单日：" + dnhBill.billDay);
        dnhView.repaymentDayText.setText("还款日：" + dnhBill.repaymentDay);

        List<QueryBillDetailListReponseBean> beans = response.list;
        DetailTabFragment dnhTabFragment = tabFragments.get(0);
        dnhTabFragment.setDnhBills(beans);

        tabFragments.get(0).addFooter(footerView);
        if (animating) {
            if (firstLoad) {
                animateIn();
                firstLoad = false;
            }
        }
    }

    @Override
    public final void updateRepaymentState(int flag, String paidAmount) {
        // The local bill is updated before the reload, so the click handlers see the new flag and
        // amount before showBillInfo runs again.
        billInfo.repaymentFlag = flag;
        billInfo.paidAmount = paidAmount;
        ((BillDetailPresenter) presenter).loadData();
    }

    /* 动画时间 */
    int animDuration = 300;

    /**
     * 展开动画
     */
    private void animateIn() {
        // Cleared first so show* callbacks that arrive while the animation runs do not start it
        // again.
        animating = false;
        // The measured height is the travel distance. The app bar slides from fully above the
        // screen to 0, the bottom view rises from the screen's bottom edge to sit just under the
        // app bar, and the bottom bar fades in, all over animDuration (300 ms), so they end
        // together.
        final int appBarHeight = appBar.getMeasuredHeight();
        appBar.setVisibility(View.VISIBLE);
        ObjectAnimator animatorAppbar = ObjectAnimator.ofFloat(appBar, View.Y,
                -appBarHeight, 0.0f);
        animatorAppbar.setDuration(animDuration);
        animatorAppbar.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Light status bar text is set as the dark app bar comes in.
                statusBarHelper.setDarkFont(false, 0.0f).apply();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorAppbar.start();

        // The screen height in pixels is the off-screen start position for the bottom view.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        View viewBottom = findViewById(R.id.bottom);
        ObjectAnimator animatorBottom = ObjectAnimator.ofFloat(viewBottom, View.Y, metrics.heightPixels,
                appBarHeight);
        animatorBottom.setDuration(animDuration);
        animatorBottom.start();
        viewBottom.setVisibility(View.VISIBLE);

        ObjectAnimator animatorFadeIn = ObjectAnimator.ofFloat(bottomBar, View.ALPHA, 0f, 1.0f);
        animatorFadeIn.setDuration(animDuration);
        animatorFadeIn.start();
    }

    /**
     * 收拢动画
     */
    public final void animateOut() {
        // The reverse of animateIn. finish runs from the app bar animator's end callback, so
        // leaving waits for the animation; the bottom bar is hidden at once instead of fading.
        final int appBarHeight = appBar.getMeasuredHeight();
        ObjectAnimator animatorAppbar = ObjectAnimator.ofFloat(appBar, View.Y,
                0.0f, -appBarHeight);
        animatorAppbar.setDuration(animDuration);
        animatorAppbar.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The dark status bar font is restored as the app bar leaves.
                statusBarHelper.setDarkFont(true, 0.0f).apply();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorAppbar.start();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        View viewBottom = findViewById(R.id.bottom);
        ObjectAnimator animatorBottom = ObjectAnimator.ofFloat(viewBottom, View.Y, appBarHeight,
                metrics.heightPixels);
        animatorBottom.setDuration(animDuration);
        animatorBottom.start();
        bottomBar.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        // Back presses go through the exit animation rather than finishing at once.
        animateOut();
    }

    @Override
    public void finish() {
        // Result code 8 tells the caller the presenter reported changes.
        if (((BillDetailPresenter) presenter).hasChanged()) {
            setResult(8);
        }
        super.finish();
        // Turns off the window transition, so the slide animation is the only visible one.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onClose() {
        // Presenter-driven close, which finishes without the exit animation.
        finish();
    }

}
