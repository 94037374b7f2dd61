/*
 * Shows the outcome of a repayment from a bean that start() puts into the intent under
 * "param_repayment_result". initViews binds the views and posts a CloseEvent with shouldFinish
 * true, which PettyLoanRepayActivity subscribes to and finishes on. initData2 reads the bean back,
 * builds five click listeners, and picks the status icon, text, amount and both buttons' labels
 * and actions from repayStatus, overdue, partRepay, hiddenSwitch, jumpOrNot and goUrl. Back,
 * whether from the key or the title bar, opens PettyLoanHomePageActivity and finishes this page,
 * and the lifecycle overrides only wrap their super calls with instrumentation hooks.
 */
package cn.prilafen.android.billmanager.view.pettyloan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanPayResultResponseBean;
import cn.prilafen.android.billmanager.route.BillManagerHybridHandler;
import cn.prilafen.android.billmanager.view.pettyloan.download.DessertLoanDialog;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：还款结果
 */
@NBSInstrumented
public class PettyLoanPayResultActivity extends MVPBaseActivity {

    /**
     * These views are read in initData2, so they must be bound by initViews before it runs or the
     * setters there would hit null fields.
     */
    private TextView statusText;
    private ImageView statusImage;
    private TextView amountText;
    private TextView leftButton;
    private TextView rightButton;
    private LinearLayout leftButtonLayout;

    /**
     * 启动类方法
     *
     * @param context               上下文
     * @param pettyLoanPayResultBean 传递类
     */
    public static void start(Context context, PettyLoanPayResultResponseBean pettyLoanPayResultBean) {
        Intent intent = new Intent(context, PettyLoanPayResultActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the application context; an Activity context needs no flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // initData2 reads the bean back with getParcelableExtra under the same key, so both key
        // strings must stay identical.
        intent.putExtra("param_repayment_result", pettyLoanPayResultBean);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return AppResources.layout2.bm_activity_petty_loan_result;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is used; the page only renders the bean it was started with.
        return null;
    }

    @Override
    protected String getTracePageId() {
        return "2010303009";
    }

    @Override
    protected void initViews() {
        titleView.setTitle("还款");
        // Subscribers get this event at once; PettyLoanRepayActivity finishes itself because
        // shouldFinish is true.
        EventBus.getDefault().post(new CloseEvent(12, true));
        statusText = (TextView) findViewById(AppResources.id2.bm_tv_status);
        statusImage = (ImageView) findViewById(AppResources.id2.bm_img_status);
        amountText = (TextView) findViewById(AppResources.id2.bm_tv_amount);
        leftButton = (TextView) findViewById(AppResources.id2.bm_tv_button_left);
        rightButton = (TextView) findViewById(AppResources.id2.bm_tv_button_right);
        leftButtonLayout = (LinearLayout) findViewById(AppResources.id2.bm_ll_button_left);
    }

    @Override
    protected void initData2() {
        // Null if the page was started without the extra; then the whole switch below is skipped
        // and the views keep what the layout gives them.
        final PettyLoanPayResultResponseBean bean = getIntent().getParcelableExtra("param_repayment_result");
        Logger.log("PettyLoanPayResultResponseBean", "loadData  -> " + bean);

        // Each listener records its own tracking id and label before acting, and the navigating
        // ones call finish() so back does not return to this result page.
        View.OnClickListener billListClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String buttonId = "201030300900030000";
                String buttonName = "试试账单管理";
                StatHelper.trackEvent(buttonId, buttonName);
                // 跳转到试试账单管理页面
                UrlRouter.open(getActivity(), BillManagerHybridHandler.buildHybridUrl("/page/billmanager/xhyBillList"));
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        // planClick and continueClick both open PettyLoanHomePageActivity and differ only in the
        // tracking event they record.
        View.OnClickListener planClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String buttonId = "201030300900010000";
                String buttonName = "查看还款计划";
                StatHelper.trackEvent(buttonId, buttonName);
                // 到我的点心贷列表页
                Intent intent = new Intent(getContext(), PettyLoanHomePageActivity.class);
                startActivity(intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        View.OnClickListener continueClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String buttonId = "201030300900020000";
                String buttonName = "继续还款";
                StatHelper.trackEvent(buttonId, buttonName);
                // 到我的点心贷列表页
                Intent intent = new Intent(getContext(), PettyLoanHomePageActivity.class);
                startActivity(intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        // Unlike the others this listener does not finish the page; it opens DessertLoanDialog
        // with bean.downloadUrl and records separate events for the dialog's download and close
        // buttons.
        View.OnClickListener downloadClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String buttonId = "201030300900050000";
                String buttonName = "下载点心贷-点击";
                StatHelper.trackEvent(buttonId, buttonName);
                // 跳转到点心贷下载页弹框
                DessertLoanDialog.showWithListener(PettyLoanPayResultActivity.this, bean.downloadUrl, new DessertLoanDialog.DessertLoanDialogListener() {
                    @Override
                    public void onDownloadClick() {
                        String buttonId = "201030300900060000";
                        String buttonName = "下载点心贷弹窗-去下载按钮-点击";
                        StatHelper.trackEvent(buttonId, buttonName);
                    }

                    @Override
                    public void onCloseClick() {
                        String buttonId = "201030300900070000";
                        String buttonName = "下载点心贷弹窗-关闭按钮-点击";
                        StatHelper.trackEvent(buttonId, buttonName);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        // Opens bean.goUrl through the router without a tracking event; it is attached only in the
        // failure case after goUrl was checked to be non-empty.
        View.OnClickListener goUrlClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                UrlRouter.open(mActivity, bean.goUrl);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        // repayStatus 2 renders success, 3 renders failure, and any other value, for example 0 or
        // 1, falls to default and renders as still processing; the default label standing before
        // case 3 does not matter, as Java matches case 3 first.
        if (bean != null) {
            String amont = bean.repayAmount;
            switch (bean.repayStatus) {
                case 2:
                    statusImage.setImageResource(AppResources.drawable2.bm_icon_petty_loan_repay_success);
                    statusText.setText(AppResources.string2.bm_repayment_successfully);
                    // All three branches format the amount the same way through formatForDisplay
                    // into the same string resource.
                    amountText.setText(getString(AppResources.string2.bm_rmb_arg_pl_repay_result, MoneyFormatter.formatForDisplay(amont)));
                    // Both flags are ints compared with 1, so any other value counts as false;
                    // overdue=1, partRepay=0 gives plan and bill-manager buttons, overdue=1,
                    // partRepay=1 gives plan and continue, and overdue=0 goes to the last branch
                    // whatever partRepay is.
                    boolean overdue = 1 == bean.overdue;
                    boolean partRepay = 1 == bean.partRepay;
                    if (overdue && !partRepay) { // 如果为逾期那么左按钮为点心贷列表页，右按钮为试试账单管理页面
                        leftButton.setText(AppResources.string2.bm_repayment_plan);
                        leftButton.setOnClickListener(planClick);
                        rightButton.setText(AppResources.string2.bm_try_bill_manager);
                        rightButton.setOnClickListener(billListClick);
                        // 如果为逾期只还一部分那么左按钮为点心贷列表页，右按钮为继续还款(也是跳转到点心贷列表页)
                    } else if (overdue && partRepay) {
                        leftButton.setText(AppResources.string2.bm_repayment_plan);
                        leftButton.setOnClickListener(planClick);
                        rightButton.setText(AppResources.string2.bm_continue_repay);
                        rightButton.setOnClickListener(continueClick);
                    } else {    // 否则隐藏左按钮，右按钮为下载点心贷（开关打开时隐藏）
                        // The left button is hidden through its whole layout; with hiddenSwitch 1
                        // the right button is hidden too, leaving no buttons, otherwise it opens
                        // the download dialog.
                        leftButtonLayout.setVisibility(View.GONE);
                        if (bean.hiddenSwitch == 1) {
                            rightButton.setVisibility(View.GONE);
                        } else {
                            rightButton.setVisibility(View.VISIBLE);
                            rightButton.setText(AppResources.string2.bm_down_load_dessert);
                            rightButton.setOnClickListener(downloadClick);
                        }
                    }
                    break;
                default:
                    // A pending repayment gets the same buttons as an overdue full repayment: plan
                    // on the left and bill manager on the right.
                    statusImage.setImageResource(AppResources.drawable2.bm_icon_petty_loan_repay_wait);
                    statusText.setText(AppResources.string2.bm_repayment_handling);
                    amountText.setText(getString(AppResources.string2.bm_rmb_arg_pl_repay_result, MoneyFormatter.formatForDisplay(amont)));
                    leftButton.setText(AppResources.string2.bm_repayment_plan);
                    leftButton.setOnClickListener(planClick);
                    rightButton.setText(AppResources.string2.bm_try_bill_manager);
                    rightButton.setOnClickListener(billListClick);
                    break;
                case 3:
                    statusImage.setImageResource(AppResources.drawable2.bm_icon_petty_loan_repay_fail);
                    statusText.setText(AppResources.string2.bm_repayment_failed);
                    amountText.setText(getString(AppResources.string2.bm_rmb_arg_pl_repay_result, MoneyFormatter.formatForDisplay(amont)));
                    // Both jumpOrNot true and a non-empty goUrl are needed; otherwise neither
                    // button gets text or a listener here and both keep what the layout defines.
                    if (bean.jumpOrNot && !TextUtils.isEmpty(bean.goUrl)) {
                        leftButton.setText(AppResources.string2.bm_register_no_cards_payment);
                        leftButton.setOnClickListener(goUrlClick);
                        rightButton.setText(AppResources.string2.bm_try_bill_manager);
                        rightButton.setOnClickListener(billListClick);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through onBack so it behaves the same as the title-bar back
        // button.
        onBack();
    }

    @Override
    protected boolean onTitleBack() {
        return true;
    }

    @Override
    protected void onBack() {
        // Back always lands on the home page instead of the previous screen, since the repay page
        // may already have finished on the CloseEvent.
        startActivity(new Intent(this, PettyLoanHomePageActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // traced span; the other lifecycle overrides bracket their super calls the same way.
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
}
