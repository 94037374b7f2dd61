/*
 * Shows the summary page for one instalment bill type, which it reads from the presenter's
 * getBillType. initViews builds the list rows and then a header view matched to that type, and
 * every onResume asks the presenter to reload. Results come back through one of the show methods,
 * which bind the header, copy balances and overdue flags into fields, and attach click listeners
 * that read those fields when tapped and pass them as intent extras to list, detail, repayment and
 * history screens. Bill types 13, 14 and 15 get no unbilled or history rows, and they are the only
 * types that set page-flow statistics ids. A CloseEvent received over EventBus can finish the
 * page.
 */
package cn.prilafen.android.billmanager.view.bfloanbill;

import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.AutoSplitView;
import cn.prilafen.android.billmanager.common.widget.SelectItemView;
import cn.prilafen.android.billmanager.config.TnpApiRequest;
import cn.prilafen.android.billmanager.contract.StageEntranceContracts;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.event.PageFlowTracker;
import cn.prilafen.android.billmanager.model.NoticeService;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfAdHomePageBottom;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfBillDetailResponseBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldHomePageResponseBean;
import cn.prilafen.android.billmanager.model.bean.request.NoticeQueryInput;
import cn.prilafen.android.billmanager.model.bean.response.NoticeQueryItem;
import cn.prilafen.android.billmanager.model.bean.response.NoticeQuerySub;
import cn.prilafen.android.billmanager.model.bean.scp.ScpHomePageResponseBean;
import cn.prilafen.android.billmanager.model.bean.stage.StageEntranceBean;
import cn.prilafen.android.billmanager.presenter.BillEntryPresenter;
import cn.prilafen.android.billmanager.view.bfloanbill.bizview.BfBillHeaderView;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmCloanHistoryBillListEntrance;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmCloanUnBillListEntrance;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhCurrentListEntrance;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhHistoryBillListEntrance;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhUnBillListEntrance;
import cn.prilafen.android.billmanager.view.bld.BldBillDetailActivity;
import cn.prilafen.android.billmanager.view.bld.BldListActivity;
import cn.prilafen.android.billmanager.view.bld.bizview.BldHomeHeader;
import cn.prilafen.android.billmanager.view.repayment.DnhCloanRepaymentHistoryActivity;
import cn.prilafen.android.billmanager.view.repayment.StageRepaymentHistoryActivity;
import cn.prilafen.android.billmanager.view.repayment.WhiteCollarRepaymentHistoryActivity;
import cn.prilafen.android.billmanager.view.scpbill.ScpPayActivity;
import cn.prilafen.android.billmanager.view.scpbill.ScpRepaySetActivity;
import cn.prilafen.android.billmanager.view.scpbill.header.ScpBillHeaderView;
import cn.prilafen.android.billmanager.view.scpbill.entrance.BmScpCurrentBillEntrance;
import cn.prilafen.android.billmanager.view.scpbill.entrance.BmScpHistoryListEntrance;
import cn.prilafen.android.billmanager.view.scpbill.entrance.BmScpInstallmentRecordListEntrance;
import cn.prilafen.android.billmanager.view.scpbill.entrance.BmScpUnBillEntrance;
import cn.prilafen.android.billmanager.view.stage.header.StageEntranceHeaderView;
import cn.prilafen.android.billmanager.view.stage.entrance.BmStageHistoryListEntrance;
import cn.prilafen.android.billmanager.view.stage.entrance.BmStageUnBillListEntrance;
import cn.prilafen.android.common.finance.ui.commonview.BFImageView;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.net.RequestCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.utils.BaseUtils;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * BF分期
 */
@NBSInstrumented
public class BfBillDetailActivity extends MVPBaseActivity implements StageEntranceContracts.StageEntranceView {
    // View
    private View titleBar;
    /**
     * Container that receives the single header view chosen by bill type in initBillHeaderView.
     */
    private LinearLayout headerLayout;//头
    private LinearLayout contentLayout;//中
    private ImageView bottomAdImage;//下
    //自定义view
    private AutoSplitView descriptionView;
    /**
     * Header views, one per group of bill types. Only the one matching the current type is
     * created; the others stay null, so each bind-based show method depends on the bill type that
     * built its header.
     */
    private StageEntranceHeaderView stageBizView;  // 分期板块
    private BfBillHeaderView dnhBizView;  // 代还/现金分期
    private ScpBillHeaderView scpBizView; // 扫码付账单
    private BldHomeHeader bldBizView; // 白领贷
    /**
     * Whichever header was built, or a plain inflated header for other types; it is added to
     * headerLayout at the end of initBillHeaderView.
     */
    private View headerView; // 头部内容
    /**
     * Rows built in initBillContentView. recordItem is always created, but unBillItem and
     * historyItem are null for bill types 13, 14 and 15, which is why the show methods null-check
     * those two.
     */
    private SelectItemView recordItem;  //还款记录
    private SelectItemView unBillItem;  //未出账单
    private SelectItemView historyItem;  // 历史账单
    // data
    private String balance;
    /**
     * Balance, overdue balance and overdue flag are overwritten by showStageEntrance and
     * showDnhBill and are read only inside row listeners, so a tap forwards the values from the
     * most recent load rather than from the load that attached the listener.
     */
    private String overdueBalance;  // 逾期金额
    private boolean hasOverdueBill = false;
    /**
     * Set only by showDnhBill. On other pages they keep null and false but are still forwarded as
     * extras by the stage list rows.
     */
    public String fullBillMonth = null;
    public boolean hasPayOff = false;
    // statist 全流程统计点
    private String repayEventId;
    /**
     * Statistics ids and labels, filled by setBillTypeStats for bill types 13, 14 and 15 only. For
     * any other type they stay null, and every track method then skips logging.
     */
    private String payEventId;
    private String repayEventLabel;
    private String recordEventId;
    private String recordEventLabel;
    private String pageId;
    private String pageName;
    private String repayButtonName;

    //scanpay
    private LinearLayout brandLayout;
    /**
     * Brand row and its two images exist only for bill type 9. loadNotices fills them, and
     * setBrandVisible tolerates their absence.
     */
    private BFImageView brandImageFirst;
    private BFImageView brandImageSecond;

    /**
     * 工厂方法，创建Presenter
     */
    @Override
    protected Presenter createPresenter() {
        // Delegates to the protected newDetailPresenter, so a subclass can override that method to
        // supply a different BillEntryPresenter without changing this factory.
        return newDetailPresenter();
    }

    /**
     * 创建 Presenter
     */
    protected BillEntryPresenter newDetailPresenter() {
        return new BillEntryPresenter(this);
    }

    /**
     * 用于子类提供自己的布局文件ID
     */
    @Override
    protected int getContentLayout() {
        return R.layout.bm_activity_bf_bill_detail;
    }

    /**
     * 用于子类提供自己的title文本ID
     */
    @Override
    protected int getTitleResId() {
        return R.string.bm_title_bill_detail;
    }

    /**
     * Delivered by EventBus once initData has registered this activity. An event whose
     * shouldFinish is false leaves the page open.
     */
    @Subscribe
    public void onEvent(CloseEvent event) {
        //收到需关闭的事件时结束页面
        if (event.shouldFinish) {
            finish();
        }
    }

    /**
     * 注册 EventBus
     */
    @Override
    protected void initData() {
        // Registration has to happen before any CloseEvent is posted, or onEvent will not receive
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the page after returning from another screen. Each
        // show method then attaches its listeners again with the new data. The call happens before
        // super.onResume, inside the instrumentation brackets.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // 重新加载当前的详情页
        ((StageEntranceContracts.StageEntrancePresenter) presenter).loadData();
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "cn.prilafen.android.billmanager.view.bfloanbill.BfBillDetailActivity");
    }

    @Override
    protected void initViews() {
        // initBillContentView must run first. The header for bill type 10 relabels unBillItem, which
        // exists only after initBillContentView has built it.
        initBillContentView();
        initBillHeaderView();
    }

    @Override
    protected boolean hasTitle() {
        // The layout carries its own title bar, bm_title, which initBillHeaderView configures, so the
        // base title is turned off.
        return false;
    }

    private void initBillHeaderView() {
        /**查找 View */
        headerLayout = (LinearLayout) findViewById(R.id.bm_ll_header);
        titleBar = findViewById(R.id.bm_title);
        /**设置标题栏*/
        titleBar.setBackground(getResources().getDrawable(R.color.transparent));
        titleBar.findViewById(R.id.bm_img_refresh).setVisibility(View.GONE);
        titleBar.findViewById(R.id.bm_img_back).setVisibility(View.VISIBLE);
        titleBar.findViewById(R.id.bm_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleBar.findViewById(R.id.bm_view_line).setVisibility(View.GONE);

        //绑定不同的分期入口的头肩View
        int billType = ((StageEntranceContracts.StageEntrancePresenter) presenter).getBillType();
        // Statistics are set before the header is built, so for types 13, 14 and 15 logPageStart
        // fires as soon as the views are initialised.
        setBillTypeStats(billType); //设置不同billtype的埋点参数

        TextView titleText = (TextView) titleBar.findViewById(R.id.lib_tv_header_title);
        // Types 4 and 15 share the stage header, types 5, 6, 13 and 14 share BfBillHeaderView,
        // type 9 gets the scan-pay header and type 10 its own. Any other type gets a generic
        // inflated header and leaves every biz view field null.
        switch (billType) {
            case 4:
            case 15:
                if(billType == 4){
                    titleText.setText(R.string.bm_title_stage_bill);
                }else{
                    titleText.setText(R.string.bm_title_recombine_stage_bill);
                }
                stageBizView = new StageEntranceHeaderView(this);
                // The pay button passes the entrance bean last bound into the header to the
                // presenter's requestRepay.
                stageBizView.setListener(new StageEntranceHeaderView.OnPayClickListener() {

                    @Override
                    public void onPayClick() {
                        ((StageEntranceContracts.StageEntrancePresenter) presenter).requestRepay(stageBizView.getEntranceBean());
                    }
                });
                headerView = stageBizView.getRootView();
                break;
            case 5:
            case 6:
            case 13:
            case 14:
                if(billType == 5){
                    titleText.setText("代还信用卡账单");
                }else if(billType == 6){
                    titleText.setText("现金分期账单");
                }else if(billType == 13){
                    titleText.setText("逾期债务还款计划-代还信用卡");
                }else {
                    titleText.setText("逾期债务还款计划-现金分期");
                }

                // One header class serves all four types; only the title text differs here, and
                // showDnhBill later binds it with the bean and billKind.
                dnhBizView = new BfBillHeaderView(getActivity());
                headerView = dnhBizView.getRootView();
                break;
            case 9: // 扫码付(额度)
                titleText.setText("扫码付(额度)账单");
                scpBizView = new ScpBillHeaderView(getActivity());
                headerView = scpBizView.getRootView();
                break;

            case 10: // 白领贷
                titleText.setText("白领贷还款计划");
                bldBizView = new BldHomeHeader(getActivity());
                headerView = bldBizView.getRootView();
                // showBldHomePage applies the same label and hint again once its data arrives.
                unBillItem.setLabel("借款记录");
                unBillItem.setHint("查询过往借款");
                break;
            // 其他的类型都共用一个头
            default:
                // Inflated with no parent and attachToRoot false, so it comes back detached and
                // can be added to headerLayout below.
                headerView = LayoutInflater.from(getContext()).inflate(R.layout.bm_view_detail_header, null, false);
                break;
        }
        headerLayout.addView(headerView);
    }

    /**
     * 初始化内容View
     */
    public void initBillContentView() {
        contentLayout = (LinearLayout) findViewById(R.id.bm_ll_content);
        //不同的分期入口选择添加未出账单和历史账单
        int billtype = ((StageEntranceContracts.StageEntrancePresenter) presenter).getBillType();
        // Types 13, 14 and 15 list only the repayment record row. Every other type gets the
        // unbilled row and the history row above it, in that order.
        if (billtype != 13 && billtype != 14 && billtype != 15) {
            unBillItem = new SelectItemView(this);
            unBillItem.setIcon(R.drawable.bm_icon_bf_detail_future);
            unBillItem.setLabel("未出账单");
            unBillItem.setHint("可发起提前还款");
            contentLayout.addView(unBillItem);
            historyItem = new SelectItemView(this);
            historyItem.setIcon(R.drawable.bm_icon_bf_detail_history);
            historyItem.setLabel("历史账单");
            historyItem.setHint("查询过往账单");
            contentLayout.addView(historyItem);
        }
        recordItem = new SelectItemView(this);
        recordItem.setIcon(R.drawable.bm_icon_bf_detail_record);
        recordItem.setLabel("还款记录");
        recordItem.setHint("查询历史还款");
        contentLayout.addView(recordItem);


        // Only scan-pay, type 9, gets the description text and the brand row, so descriptionView
        // and the brand fields stay null for every other type.
        if(billtype == 9){
            //添加描述 view
            descriptionView = new AutoSplitView(this);
            // applyDimension scales 11 sp by the display metrics. The padding below is 15 dp on
            // the sides and 11 dp on top and bottom; on a density of 3.0 these come to 45 px and
            // 33 px after the int cast.
            descriptionView.setTextSize(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
            descriptionView.setTextColor(ContextCompat.getColor(mActivity, R.color.bm_color_ff651a));
            int padding = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            int paddingTB = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 11, getResources().getDisplayMetrics());
            descriptionView.setPadding(padding, paddingTB, padding, paddingTB);
            // Adds 5 dp of extra spacing between lines; the multiplier of 1 keeps the base line
            // height unchanged.
            float liespace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            descriptionView.setLineSpacing(liespace, 1);
            contentLayout.addView(descriptionView);
            //scan付品牌商
            brandLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.bm_item_view_scp_brand, contentLayout, false);
            contentLayout.addView(brandLayout);
            brandImageFirst = (BFImageView) brandLayout.findViewById(R.id.iv_scp_brand_1);
            brandImageSecond = (BFImageView) brandLayout.findViewById(R.id.iv_scp_brand_2);
            setBrandVisible(false);
        }

        // 添加动画
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.bm_layout_anim_item_bottom_in);
        ((LinearLayout) findViewById(R.id.ll_bottom)).setLayoutAnimation(controller);
        ((LinearLayout) findViewById(R.id.ll_bottom)).scheduleLayoutAnimation();

        //添加广告位
        bottomAdImage = (ImageView) findViewById(R.id.iv_ad_bottom);
    }

    /**
     * 展现不同分期入口的分期首页
     */
    @Override
    public void showStageEntrance(StageEntranceBean bean) {
        //绑定底部广告
        showBottomAd(bean.advertisementMap); //绑定广告数据
        // Runs only correctly when stageBizView was built, which happens for bill types 4 and 15.
        // The bottom ad is bound first, then the header, then the fields that the row listeners
        // read on tap.
        stageBizView.bindData(bean);
        balance = bean.balance;
        overdueBalance = bean.overDueBillBalance;
        hasOverdueBill = bean.hasOverDueBill;
        if (unBillItem != null) {
            // Listeners are replaced on every load. findType 2 is sent for the unbilled list and 3
            // for the history list below, the same values showDnhBill uses for its lists.
            unBillItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(getContext(), BmStageUnBillListEntrance.class);
                    intent.putExtra("billType", ((StageEntranceContracts.StageEntrancePresenter) presenter).getBillType());
                    intent.putExtra("findType", 2);
                    intent.putExtra("fullBillMonth", fullBillMonth);
                    intent.putExtra("hasPayOff", hasPayOff);
                    intent.putExtra("balance", balance);
                    intent.putExtra("overdue_balance", overdueBalance);
                    intent.putExtra("overdue", hasOverdueBill);
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (historyItem != null) {
            historyItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(getContext(), BmStageHistoryListEntrance.class);
                    intent.putExtra("billType", ((StageEntranceContracts.StageEntrancePresenter) presenter).getBillType());
                    intent.putExtra("findType", 3);
                    intent.putExtra("fullBillMonth", fullBillMonth);
                    intent.putExtra("hasPayOff", hasPayOff);
                    intent.putExtra("balance", balance);
                    intent.putExtra("overdue_balance", overdueBalance);
                    intent.putExtra("overdue", hasOverdueBill);
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // The record row logs a statistics event only when record ids are set, then opens the
        // stage repayment history.
        recordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //点击查询还款记录
                trackRecordClick();
                StageRepaymentHistoryActivity.start((Context) mActivity);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 展现代还信用卡/现金分期账单
     */
    @Override
    public void showDnhBill(final BfBillDetailResponseBean bean, final int billKind) {
        // billKind is captured as a final parameter, so every listener keeps the value from this
        // load, while balances and flags are read from the fields at tap time.
        showBottomAd(bean.advertisementMap); //绑定广告数据

        // The month is stored before binding so that the pay listener and the list extras use this
        // load's month.
        fullBillMonth = bean.fullBillMonth;
        //设置头部内容
        dnhBizView.bind(bean, billKind);
        //绑定数据
        hasPayOff = bean.hasPayOff;
        balance = bean.balance;
        overdueBalance = bean.overDueBillBalance;
        hasOverdueBill = bean.hasOverDueBill;

        //点击还款按钮
        dnhBizView.setListener(new BfBillHeaderView.ActionListener() {
            // billKind 2 logs the credit-card pay event, and any other value logs the
            // cash-instalment event. The repay request sends 1 when an overdue bill exists and 0
            // otherwise, together with the stored month.
            @Override
            public void onPayClick() {
                //点击去还款
                if (billKind == 2) {
                    //代还信用卡
                    EventTracker.track(BillEvent.BM_EVENT_DNH_HOMEPAGE_PAY);
                } else {
                    //现金分期
                    EventTracker.track(BillEvent.BM_EVENT_CLOAN_HOMEPAGE_PAY);
                }
                ((StageEntranceContracts.StageEntrancePresenter) presenter).requestRepay(billKind, hasOverdueBill ? 1 : 0, fullBillMonth);
            }

            @Override
            public void onBillClick() {
                //点击当期账单卡片
                trackPayClick();
                // Types 13 and 14 open the loan detail with bizType 2 or 3 and the loanId taken
                // from this activity's own launch intent. Every other type opens the current-bill
                // list with findType 1; for example, billType 14 gives bizType 3.
                Intent intent = new Intent();
                int billType = ((StageEntranceContracts.StageEntrancePresenter) presenter).getBillType();
                intent.putExtra("billType", billType);
                if (billType == 13 || billType == 14) {
                    intent.setClass(getContext(), DnhCloanDetailActivity.class);
                    if(billType == 13){
                        intent.putExtra("bizType", 2);
                    }else {
                        intent.putExtra("bizType", 3);
                    }
                    intent.putExtra("loanId", getIntent().getStringExtra("loanId"));
                }else{
                    //进入当期账单详情列表
                    intent.setClass(getContext(), BmDnhCurrentListEntrance.class);
                    intent.putExtra("billType", ((StageEntranceContracts.StageEntrancePresenter) presenter).getBillType());
                    intent.putExtra("findType", 1);
                    intent.putExtra("fullBillMonth", fullBillMonth);
                    intent.putExtra("hasPayOff", hasPayOff);
                    intent.putExtra("balance", balance);
                    intent.putExtra("overdue_balance", overdueBalance);
                    intent.putExtra("overdue", hasOverdueBill);
                }
                startActivity(intent);
            }
        });

        //点击未出账单
        if (unBillItem != null) {
            unBillItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent;
                    // Chooses the credit-card or cash-instalment unbilled list by billKind; both
                    // branches send the same extras.
                    if (billKind == 2) {
                        //代还信用卡列表
                        intent = new Intent(getContext(), BmDnhUnBillListEntrance.class);
                        intent.putExtra("billType", ((StageEntranceContracts.StageEntrancePresenter) presenter).getBillType());
                        intent.putExtra("findType", 2);
                        intent.putExtra("fullBillMonth", fullBillMonth);
                        intent.putExtra("hasPayOff", hasPayOff);
                        intent.putExtra("balance", balance);
                        intent.putExtra("overdue_balance", overdueBalance);
                        intent.putExtra("overdue", hasOverdueBill);
                        startActivity(intent);
                    } else {
                        //现金分期列表
                        intent = new Intent(getContext(), BmCloanUnBillListEntrance.class);
                        intent.putExtra("billType", ((StageEntranceContracts.StageEntrancePresenter) presenter).getBillType());
                        intent.putExtra("findType", 2);
                        intent.putExtra("fullBillMonth", fullBillMonth);
                        intent.putExtra("hasPayOff", hasPayOff);
                        intent.putExtra("balance", balance);
                        intent.putExtra("overdue_balance", overdueBalance);
                        intent.putExtra("overdue", hasOverdueBill);
                        startActivity(intent);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        //点击历史账单
        if (historyItem != null) {
            historyItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent;
                    // Same split as the unbilled row, sending findType 3 for the history lists.
                    if (billKind == 2) {
                        //代还信用卡列表
                        intent = new Intent(getContext(), BmDnhHistoryBillListEntrance.class);
                        intent.putExtra("billType", ((StageEntranceContracts.StageEntrancePresenter) presenter).getBillType());
                        intent.putExtra("findType", 3);
                        intent.putExtra("fullBillMonth", fullBillMonth);
                        intent.putExtra("hasPayOff", hasPayOff);
                        intent.putExtra("balance", balance);
                        intent.putExtra("overdue_balance", overdueBalance);
                        intent.putExtra("overdue", hasOverdueBill);
                        startActivity(intent);
                    } else {
                        //现金分期列表
                        intent = new Intent(getContext(), BmCloanHistoryBillListEntrance.class);
                        intent.putExtra("billType", ((StageEntranceContracts.StageEntrancePresenter) presenter).getBillType());
                        intent.putExtra("findType", 3);
                        intent.putExtra("fullBillMonth", fullBillMonth);
                        intent.putExtra("hasPayOff", hasPayOff);
                        intent.putExtra("balance", balance);
                        intent.putExtra("overdue_balance", overdueBalance);
                        intent.putExtra("overdue", hasOverdueBill);
                        startActivity(intent);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        //点击查询还款记录
        recordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //埋点统计
                trackRecordClick();

                // Types 13 and 14 open BfListActivity with findType 4. Other types open repayment
                // history with bizType 2 for type 5 and 3 otherwise; type 6, for example, gives 3.
                // The final 0 argument is passed unchanged.
                int billtype = ((StageEntranceContracts.StageEntrancePresenter) presenter).getBillType();
                if (billtype == 13 || billtype == 14) {
                    Intent intent = new Intent(getContext(), BfListActivity.class);
                    intent.putExtra("billType", billtype);
                    intent.putExtra("findType", 4);
                    intent.putExtra("fullBillMonth", fullBillMonth);
                    intent.putExtra("hasPayOff", hasPayOff);
                    intent.putExtra("balance", balance);
                    intent.putExtra("overdue_balance", overdueBalance);
                    intent.putExtra("overdue", hasOverdueBill);
                    startActivity(intent);
                } else {
                    int bizType = 3;
                    if (billtype == 5) {
                        //代还
                        bizType = 2;
                    }
                    // 现金分期
                    DnhCloanRepaymentHistoryActivity.start(mActivity, bizType, 0);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * 展现多笔还款选择
     */
    @Override
    public void showMultiRepay(int billKind, BfMultiRepayResponseBean bean) {
        // Logs the repay click first. With more than one entry, say three, the whole bean goes to
        // the chooser screen. Otherwise entry 0 is repaid directly, using its withholding, month
        // and amount along with the full balance.
        trackRepayClick();
        if (bean.list.size() > 1) {
            //还款列表超过一条，展现多笔选择
            Intent intent = new Intent(getActivity(), BfMultiRepayChooseActivity.class);
            intent.putExtra("billType", ((StageEntranceContracts.StageEntrancePresenter) presenter).getBillType());
            intent.putExtra("repayment", bean);
            startActivity(intent);
        } else {
            //还款列表只有一条，直接进入还款流程
            int billType = ((StageEntranceContracts.StageEntrancePresenter) presenter).getBillType();
            BfMultiRepayResponseBean.MultiWithHolding holding = bean.list.get(0);
            Intent intent = new Intent(getActivity(), BfRepayActivity.class);
            intent.putExtra("billType", billType);//账单类型
            intent.putExtra("pay_type", hasOverdueBill ? 1 : 3);//1表示有逾期账单 3表示没有逾期账单
            intent.putExtra("withHolding", holding.withholding); // 还款方式
            intent.putExtra("fullBillMonth", holding.billMonth);
            intent.putExtra("amount", holding.repayAmount);//应还金额
            intent.putExtra("key_full_balance", bean.fullBalance); //全部待还款
            startActivity(intent);
        }
    }

    /**
     * 展现扫码付账单首页
     */
    @Override
    public void showScpHomePage(final ScpHomePageResponseBean bean) {
        //设置title还款设置
        TextView tv = (TextView) findViewById(R.id.bm_tv_title_right);
        // On this page only, the title's right-hand text is turned into a link to the repayment
        // settings screen.
        tv.setVisibility(View.VISIBLE);
        tv.setText("还款设置");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventTracker.track(BillEvent.SCP_EVENT_SCAN_REPAY_SETTING);
                Intent i = new Intent(BfBillDetailActivity.this, ScpRepaySetActivity.class);
                startActivity(i);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //隐藏广告栏
        if (bottomAdImage != null) {
            // Scan-pay hides the bottom ad and does not call showBottomAd here.
            bottomAdImage.setVisibility(View.GONE);
        }

        // The record row is relabelled to instalment records, and its listener below opens that
        // list instead of a repayment history.
        recordItem.setLabel("分期记录");
        recordItem.setHint("查询分期记录");

        //加载描述 view
        if(descriptionView != null){
            // Empty text both hides the view and clears it, so text from a previous load cannot
            // reappear.
            if(!TextUtils.isEmpty(bean.descriptionDetail)) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setRawText(bean.descriptionDetail);
            }else{
                descriptionView.setVisibility(View.GONE);
                descriptionView.setRawText("");
            }
        }

        //绑定头肩view数据
        scpBizView.bind(bean);
        // The instalment action asks the presenter to repay by billDate, and pay opens
        // ScpPayActivity with repaymentCode 1. Detail opens the current bill with dataType 0; the
        // unbilled, history and record rows use 1, 2 and 3.
        scpBizView.setListener(new ScpBillHeaderView.Listener() {
            @Override
            public void onInstallmentClick() {
                ((StageEntranceContracts.StageEntrancePresenter) presenter).requestRepay(bean.billDate);
            }

            @Override
            public void onPayClick() {
                EventTracker.track(BillEvent.BM_EVENT_SCAN_PAYNOW_BILL);
                EventTracker.track(BillEvent.SCP_EVENT_SCAN_PAYNOW_BILL);
                //当前账单还款
                Intent intent = new Intent(getContext(), ScpPayActivity.class);
                intent.putExtra("repaymentCode", 1);
                startActivity(intent);
            }

            @Override
            public void onDetailClick() {
                //跳转到 当前账单详情页
                Intent intent = new Intent(getContext(), BmScpCurrentBillEntrance.class);
                intent.putExtra("dataType", 0);
                intent.putExtra("billDate", bean.billDate);
                startActivity(intent);
            }
        });

        //点击未出账单
        if (unBillItem != null) {
            unBillItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventTracker.track(BillEvent.SCP_EVENT_SCAN_UN_BILL);
                    Intent intent = new Intent(getContext(), BmScpUnBillEntrance.class);
                    intent.putExtra("dataType", 1);
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        //点击历史账单
        if (historyItem != null) {
            historyItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventTracker.track(BillEvent.SCP_EVENT_SCAN_HISTORY_BILL);
                    Intent intent = new Intent(getContext(), BmScpHistoryListEntrance.class);
                    intent.putExtra("dataType", 2);
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        recordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventTracker.track(BillEvent.SCP_EVENT_SCAN_INSTALLMENT_RECORD);
                Intent intent = new Intent(getContext(), BmScpInstallmentRecordListEntrance.class);
                intent.putExtra("dataType", 3);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //查询贷款品牌商
        loadNotices();
    }

    /**
     * Fills the scan-pay brand row. The query uses city id 0, the location cache's session id as
     * city code, and a symbol chosen by whether the API request config reports production. It is
     * called again on every scan-pay load.
     */
    private void loadNotices(){
        final NoticeQueryInput input = new NoticeQueryInput();
        input.cityId = 0;
        input.cityCode = LocationCache.getSessionId();
        input.symbol = TnpApiRequest.isProduction() ? "11263" : "11273";

        // The success callback changes views only while the activity is not destroyed. A null or
        // empty result, or a first item with no subs, leaves the brand row as it was, which is
        // hidden after initBillContentView.
        NoticeService.queryNotices(input, new RequestCallback() {
            @Override
            public void onSuccess(Object object, boolean cache) {
                List<NoticeQueryItem> data = (List<NoticeQueryItem>) object;
                boolean show1 = false;
                boolean show2 = false;
                if(!BaseUtils.isActivityDestroyed(mActivity) && data != null && !data.isEmpty()) {
                    if(data.get(0).subs != null && !data.get(0).subs.isEmpty()) {
                        final List<NoticeQuerySub> subs = data.get(0).subs;
                        // Only the first item's subs are used: sub 0 feeds the first image and sub
                        // 1, if present, feeds the second.
                        final NoticeQuerySub subs1 = subs.get(0);

                        if(brandImageFirst != null) {
                            // An image is shown only when the sub has content with both an image
                            // path and a target url; otherwise it is hidden. A tap logs a
                            // statistics event and opens the url through UrlRouter.
                            if(subs1.content != null && !TextUtils.isEmpty(subs1.content.imagePath) && !TextUtils.isEmpty(subs1.content.url)) {
                                brandImageFirst.setVisibility(View.VISIBLE);
                                brandImageFirst.setImageURL(subs1.content.imagePath);
                                brandImageFirst.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        EventTracker.trackEvent("110260001004", "广告位1");
                                        UrlRouter.open(mActivity, subs1.content.url);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                                show1 = true;
                            } else {
                                brandImageFirst.setVisibility(View.GONE);
                            }
                        }

                        if(brandImageSecond != null) {
                            if(subs.size() > 1) {
                                final NoticeQuerySub subs2 = subs.get(1);
                                if(subs2.content != null && !TextUtils.isEmpty(subs2.content.imagePath) && !TextUtils.isEmpty(subs2.content.url) && brandImageSecond != null) {
                                    brandImageSecond.setVisibility(View.VISIBLE);
                                    brandImageSecond.setImageURL(subs2.content.imagePath);
                                    brandImageSecond.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NBSActionInstrumentation.onClickEventEnter(v, this);
                                            EventTracker.trackEvent("110260001005", "广告位2");
                                            UrlRouter.open(mActivity, subs2.content.url);
                                            NBSActionInstrumentation.onClickEventExit();
                                        }
                                    });
                                    show2 = true;
                                } else {
                                    brandImageSecond.setVisibility(View.GONE);
                                }
                            } else {
                                brandImageSecond.setVisibility(View.GONE);
                            }

                        }

                        // The row is visible if at least one image was shown. For example, if sub
                        // 0 lacks a url and sub 1 is complete, show1 is false and show2 true, so
                        // the row shows with only the second image.
                        setBrandVisible(show1 || show2);
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                // A failed query hides the whole brand row.
                setBrandVisible(false);
            }
        });
    }

    /**
     * brandLayout is null for any type other than 9, so the call does nothing there.
     */
    private void setBrandVisible(boolean b) {
        if(brandLayout != null) {
            brandLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showBldHomePage(final BldHomePageResponseBean bean) {
        //绑定底部广告
        showBottomAd(bean.advertisementMap);
        // Expects bill type 10, where unBillItem, historyItem and bldBizView all exist. The
        // unbilled row becomes the loan list, the record row keeps repayment records, and the
        // history row is hidden.
        unBillItem.setLabel("借款记录");
        unBillItem.setHint("查询过往借款");
        recordItem.setLabel("还款记录");
        recordItem.setHint("查询还款记录");

        //没有历史账单
        historyItem.setVisibility(View.GONE);

        bldBizView.bind(bean);
        // Pay asks the presenter for a loan repayment by loanId, and tapping the card opens that
        // loan's detail screen with the same id.
        bldBizView.setListener(new BldHomeHeader.OnHomeHeaderListener() {
            @Override
            public void onPayClicked() {
                ((StageEntranceContracts.StageEntrancePresenter) presenter).requestLoanRepay(bean.loanId);
            }

            @Override
            public void onCardClicked() {
                Intent intent = new Intent(getContext(), BldBillDetailActivity.class);
                intent.putExtra("loanId", bean.loanId);
                startActivity(intent);
            }
        });

        //点击借款列表
        if (unBillItem != null) {
            unBillItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(getContext(), BldListActivity.class);
                    intent.putExtra("dataType", 0);
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // The record row opens WhiteCollarRepaymentHistoryActivity, replacing any listener from an
        // earlier load.
        recordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                WhiteCollarRepaymentHistoryActivity.start((Context) mActivity);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 绑定页面下方广告位
     */
    public void showBottomAd(final BfAdHomePageBottom bean){
        // A null bean leaves the image and its listener untouched from any earlier load.
        // bottomAdImage is looked up in initBillContentView and must exist before this runs. A tap
        // routes to the ad's url.
        if(bean != null){
            bottomAdImage.setImageURI(Uri.parse(StringUtils.safeString(bean.imagePath)));
            bottomAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UrlRouter.open(getContext(), StringUtils.safeString(bean.url));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    protected boolean hasErrorPage() {
        // Turns on the base class's error page; onErrorRefresh below handles its retry.
        return true;
    }

    @Override
    protected void onErrorRefresh() {
        // Retry reloads through the presenter and switches back to the content view immediately,
        // without waiting for the reload result.
        super.onErrorRefresh();
        ((StageEntranceContracts.StageEntrancePresenter) presenter).loadData();
        showContent();
    }

    /**
     * Only types 13, 14 and 15 set page and event ids; other types leave every statistics field
     * null. The page start is logged only when both page id and name are present, and onDestroy
     * logs the matching end by name.
     */
    private void setBillTypeStats(int billtype){
        switch (billtype){
            case 13:
                pageId = "110290001";
                pageName = "信用管家-债务重组代还账单页";
                repayButtonName = "代你还立即还款";
                repayEventId = "110290001001";
                repayEventLabel = "点击卡片";
                payEventId = "110290001004";
                recordEventLabel = "还款记录";
                recordEventId = "110290001003";
                break;
            case 14:
                pageId = "110310001";
                pageName = "信用管家-债务重组现金分期账单页";
                repayButtonName = "现金分期立即还款";
                repayEventId = "110310001001";
                repayEventLabel = "点击卡片";
                payEventId = "110310001004";
                recordEventLabel = "还款记录";
                recordEventId = "110310001003";
                break;
            case 15:
                pageId = "110300001";
                pageName = "信用管家-债务重组商城账单页";
                repayButtonName = "商城立即还款";
                repayEventId = "110300001001";
                repayEventLabel = "点击卡片";
                payEventId = "110300001004";
                recordEventLabel = "还款记录";
                recordEventId = "110300001003";
                break;
            default:
                break;
        }
        if(!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(pageName)){
            PageFlowTracker.instance.logPageStart(pageId, pageName);
        }
    }

    /**
     * Each track method logs only when both its id and its label are non-empty, so all three stay
     * silent outside types 13 to 15. This one pairs recordEventId with recordEventLabel.
     */
    private void trackRecordClick(){
        if(!TextUtils.isEmpty(recordEventId) && !TextUtils.isEmpty(recordEventLabel)){
            PageFlowTracker.instance.logEvent(recordEventId, recordEventLabel);
        }
    }

    /**
     * Logs payEventId with repayEventLabel; it is called when the current bill card in the header
     * is tapped.
     */
    private void trackPayClick(){
        if(!TextUtils.isEmpty(payEventId) && !TextUtils.isEmpty(repayEventLabel)){
            PageFlowTracker.instance.logEvent(payEventId, repayEventLabel);
        }
    }

    /**
     * Logs repayEventId with repayButtonName; it is called from showMultiRepay when repayment
     * choices arrive.
     */
    private void trackRepayClick(){
        if(!TextUtils.isEmpty(repayEventId) && !TextUtils.isEmpty(repayButtonName)){
            PageFlowTracker.instance.logEvent(repayEventId, repayButtonName);
        }
    }

    @Override
    protected void onDestroy() {
        // super runs first, then the page end is logged by name, matching the logPageStart call in
        // setBillTypeStats.
        super.onDestroy();
        if(!TextUtils.isEmpty(pageName)){
            PageFlowTracker.instance.logPageEnd(pageName);
        }
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
       // Tracing starts before super.onCreate so that the base setup falls inside the traced span.
       NBSTraceEngine.startTracing(this.getClass().getName());
       super.onCreate(savedInstanceState);
       NBSAppInstrumentation.activityCreateEndIns();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // The key press is recorded for instrumentation and then handled by the base class as
       // usual.
       NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
       return super.onKeyDown(keyCode, event);
    }
    
    @Override
	protected void onRestart() {
		// Restart is bracketed by instrumentation hooks before and after the super call.
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	
    @Override
	protected void onStart() {
		// Start and stop report the activity to the application state monitor before the super
		// calls run.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
	
    @Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
    /**
     * The status bar is made after the content views, so the title is handed to it here.
     */
    @Override
    protected void initStatusBar(StatusBarConfig statusBar) {
        // super sets the bar up first; then the layout's own title bar is registered, because
        // hasTitle turns off the base title.
        super.initStatusBar(statusBar);
        statusBar.setTitleBar(titleBar);
    }
}
