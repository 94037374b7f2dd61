/*
 * Shows the outcome of a repayment. It reads the bill type, repayment id and amount from the
 * launching Intent, sets up the two bottom buttons for that bill type, then queries the repayment
 * status and draws the processing, success or failure state. The success callback stores the
 * status, relabels buttons for bill types 13–15 and resolves tracking ids. Later button clicks,
 * back navigation and onDestroy use those ids to log events. Back navigation starts an entrance or
 * detail screen chosen by bill type and finishes this page, and the lifecycle overrides wrap each
 * super call in performance instrumentation hooks.
 */
package cn.prilafen.android.billmanager.view.bfloanbill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.event.EventTracker2;
import cn.prilafen.android.billmanager.route.BillManagerHybridHandler;
import cn.prilafen.android.billmanager.model.RepaymentStatusApi;
import cn.prilafen.android.billmanager.model.bean.bfloan.QueryRepaymentStatusResponse;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmCloanEntrance;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhEntrance;
import cn.prilafen.android.billmanager.view.recombine.BfBillListActivity;
import cn.prilafen.android.billmanager.view.stage.entrance.BmStageEntrance;
import cn.prilafen.android.lib.base.event.LibQuotaRefreshEvent;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * Result page for one repayment; all state comes from Intent extras and a single status query, and
 * no presenter is used.
 */
@NBSInstrumented
public class BmRepayResultActvity extends MVPBaseActivity {

    /**
     * Whole content container, made visible only in the success callback of the status query.
     */
    private View rootView;
    private TextView statusText;
    private ImageView statusIcon;
    private TextView amountText;
    private TextView hintText;
    private TextView goBackButton;
    private TextView goBizButton;

    //订单id
    private String repaymentId;
    //传入的金额
    private String amount;
    //传入的账单类型
    private int billType;
    // 还款状态
    private int repaymentStatus = -1;

    // 打点使用
    private String pageEventId = "";
    private String pageEventName = "";
    /**
     * Filled by resolveTrackingIds; every logging site requires both id and text to be non-empty,
     * so nothing is logged before a status arrives or for bill types outside 13–15.
     */
    private String detailButtonText = "";
    private String detailButtonId = "";
    private String backButtonText = "";
    private String backButtonId = "";

    @Override
    protected int getContentLayout() {
        return R.layout.bm_activity_repay_result_actvity;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter; initData2 calls RepaymentStatusApi directly.
        return null;
    }

    @Override
    protected int getTitleResId() {
        return R.string.bm_title_repayment_result;
    }

    @Override
    protected void initViews() {
        rootView = findViewById(R.id.rootView);
        statusText=(TextView)findViewById(R.id.bm_tv_status);
        statusIcon=(ImageView)findViewById(R.id.bm_img_status);
        amountText=(TextView)findViewById(R.id.bm_tv_amount);
        hintText=(TextView)findViewById(R.id.bm_tv_hint);
        goBackButton=(TextView)findViewById(R.id.bm_tv_goback);
        goBizButton=(TextView)findViewById(R.id.bm_tv_gobiz);
    }

    @Override
    protected void initData2() {
        // Only affects onError: true draws the failure view, false just shows a toast with the
        // error message.
        final boolean isOtherPlatform = getIntent().getBooleanExtra("isOtherPlatform", false);
        repaymentId = getIntent().getStringExtra("repaymentId");
        amount = getIntent().getStringExtra("amount");
        // A missing extra falls back to 4, so the page then takes the same path as bill type 4.
        billType = getIntent().getIntExtra("billType", 4);
        goBackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The amount from the Intent is shown at once and replaced by response.repayAmount when
        // the query succeeds.
        amountText.setText(getString(R.string.bm_rmb_arg, MoneyFormatter.formatAmount(amount)));
        // Buttons are configured before the result arrives; an unknown type only gets a toast and
        // the status query still runs.
        switch (billType) {
            case 4:
                setupStageButtons();
                break;
            case 5:
                setupDnhButtons();
                break;
            case 6:
                setupCloanButtons();
                break;
            case 13:
            case 14:
            case 15:
                setupDetailButtons();
                break;
            default:
                showToast("未知类型");
                break;
        }

        // Dismissed in both onSuccess and onError.
        showProgressDialog();
        RepaymentStatusApi.queryRepaymentStatus(getActivity(), billType, repaymentId, new ResultCallback<QueryRepaymentStatusResponse>() {

            @Override
            public void onSuccess(QueryRepaymentStatusResponse response) {
                dismissProgressDialog();
                amountText.setText(getString(R.string.bm_rmb_arg, MoneyFormatter.formatAmount(response.repayAmount)));

                // Stored before resolveTrackingIds, which switches on this field rather than
                // taking a parameter.
                repaymentStatus = response.repaymentStatus;
                // For types 13–15 this replaces the goBizButton setup from setupDetailButtons with
                // one chosen by status.
                if (isRepayBillType()) {
                    setupStatusButtons(response.repaymentStatus);
                }
                // Must follow the assignment above; for example, billType 14 with status 2 selects
                // the success ids for type 14 and logs a page start.
                resolveTrackingIds();

                switch (response.repaymentStatus) {
                    case 1://还款中
                        statusIcon.setImageResource(R.drawable.finance_common_icon_wait);
                        statusText.setText(R.string.bm_repayment_handling);
                        hintText.setVisibility(View.VISIBLE);
                        hintText.setText(R.string.bm_repayment_tips_for_processing);

                        //发消息刷新额度
                        LibQuotaRefreshEvent event=new LibQuotaRefreshEvent();
                        // getBizCode gives 2 for types 4, 5 and 6 and -1 for any other type, so
                        // the event is posted either way, with -1 for types 13–15.
                        event.bizCode=getBizCode();
                        EventBus.getDefault().post(event);
                        break;
                    case 2://成功
                        statusIcon.setImageResource(R.drawable.finance_common_icon_success);
                        statusText.setText(R.string.bm_repayment_successfully);
                        hintText.setText("");
                        hintText.setVisibility(View.GONE);
                        // Success posts the same quota refresh as processing.
                        LibQuotaRefreshEvent event2=new LibQuotaRefreshEvent();
                        event2.bizCode=getBizCode();
                        EventBus.getDefault().post(event2);
                        break;
                    case 3://失败
                        // Failure hides the amount; repay types 13–15 get a fixed retry hint,
                        // other types get server text and possibly a jump button from
                        // showRepaymentDetail.
                        statusIcon.setImageResource(R.drawable.bm_icon_repay_fail);
                        statusText.setText(R.string.bm_repayment_failed);
                        statusText.setTextColor(getResources().getColor(R.color.bm_color_mail_red));
                        amountText.setVisibility(View.GONE);
                        hintText.setVisibility(View.VISIBLE);
                        if (isRepayBillType()) {
                            hintText.setText(R.string.bm_retry_tip);
                        } else {
                            showRepaymentDetail(response);
                        }
                        break;
                }
                // Reached for any status; a value outside 1–3 leaves the icon and status text
                // untouched but still reveals the page.
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errorMsg) {
                // With isOtherPlatform the same failure view as status 3 for repay types is drawn,
                // but no tracking ids are resolved, so the later click and leave logging stays
                // silent.
                if (isOtherPlatform) {
                    dismissProgressDialog();
                    statusIcon.setImageResource(R.drawable.bm_icon_repay_fail);
                    statusText.setText(R.string.bm_repayment_failed);
                    statusText.setTextColor(getResources().getColor(R.color.bm_color_mail_red));
                    amountText.setVisibility(View.GONE);
                    hintText.setText(R.string.bm_retry_tip);
                    hintText.setVisibility(View.VISIBLE);
                } else {
                    dismissProgressDialog();
                    showToast(errorMsg);
                }
            }
        });
    }

    /**
     * True only for the three repay bill types that use the detail/status button layout and the
     * second tracker.
     */
    private boolean isRepayBillType() {
        return billType == 13
                || billType == 14
                || billType == 15;
    }

    /**
     * Maps bill types 4, 5 and 6 to 2; every other type, including 13–15, yields -1.
     */
    private int getBizCode() {
        int bizCode = -1;
        switch (billType) {
            case 4:
            case 5:
            case 6:
                bizCode = 2;
                break;
        }
        return bizCode;
    }

    /**
     * The event is logged when the button is configured, not when it is clicked.
     */
    private void setupStageButtons() {
        EventTracker.trackEvent(BillEvent.BM_EVENT_STAGE_RIGHT_BUTTON);
        goBizButton.setText("逛逛商城");
        goBizButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // finish() does not destroy the activity immediately, so getActivity() is still
                // usable for the route call right after it.
                finish();
                UrlRouter.route(getActivity(), "exampleapp://hybrid/page/host/main?tabId=11219_42");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The button is hidden here and nothing in this class shows it again; its text and listener
     * are still set.
     */
    private void setupCloanButtons() {
        EventTracker.trackEvent(BillEvent.BM_EVENT_CLOAN_RIGHT_BUTTON);
        goBizButton.setVisibility(View.GONE);
        goBizButton.setText("马上取现");
        goBizButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                UrlRouter.route(getActivity(), BillApi.getLoanUrl());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Same shape as the cloan setup with a different label and event; the button also starts
     * hidden.
     */
    private void setupDnhButtons() {
        EventTracker.trackEvent(BillEvent.BM_EVENT_DNH_RIGHT_BUTTON);
        goBizButton.setVisibility(View.GONE);
        goBizButton.setText("借钱还卡");
        goBizButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                UrlRouter.route(getActivity(), BillApi.getLoanUrl());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Called after initData2 has attached onBack to goBackButton, so this listener replaces it;
     * moving the call earlier would restore the onBack behaviour.
     */
    private void setupDetailButtons() {
        goBackButton.setText(R.string.bm_check_repayment_plan);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!TextUtils.isEmpty(detailButtonId) && !TextUtils.isEmpty(detailButtonText)) {
                    EventTracker2.INSTANCE.logEvent(detailButtonId, detailButtonText);
                }

                // Opens the detail screen for the same bill type and closes this page without
                // going through onBack, so the back click is not logged.
                Intent intent = new Intent(mActivity, BfBillDetailActivity.class);
                intent.putExtra("billType", billType);
                startActivity(intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Only the label is set; the listener comes later from setupStatusButtons, once a status
        // of 1–3 arrives.
        goBizButton.setText(R.string.bm_back_bm_home);
    }

    /**
     * Reached only on failure for bill types outside 13–15; a null response or empty show text
     * falls back to the retry hint.
     */
    private void showRepaymentDetail(final QueryRepaymentStatusResponse response) {
        if (response != null) {
            if (!TextUtils.isEmpty(response.show)) {
                hintText.setText(response.show);
            } else {
                hintText.setText(R.string.bm_retry_tip);
            }

            // Both jumpOrNot and a non-empty goUrl are needed; otherwise the buttons keep their
            // earlier labels and listeners.
            if (response.jumpOrNot && !TextUtils.isEmpty(response.goUrl)) {
                goBackButton.setText(R.string.bm_check_bill_item);
                goBizButton.setText(R.string.bm_register_no_cards_payment);
                goBizButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The route runs before finish here, the reverse order of the stage and
                        // loan handlers.
                        UrlRouter.route(mActivity, response.goUrl);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } else {
            hintText.setText(R.string.bm_retry_tip);
        }
    }

    /**
     * A status outside 1–3 leaves goBizButton with its label from setupDetailButtons and no
     * listener set by this class.
     */
    private void setupStatusButtons(int status) {
        switch (status) {
            case 1:
            case 2:
                goBizButton.setText(R.string.bm_back_bm_home);
                goBizButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (!TextUtils.isEmpty(backButtonId) && !TextUtils.isEmpty(backButtonText)) {
                            EventTracker2.INSTANCE.logEvent(backButtonId, backButtonText);
                        }

                        // Tries the hybrid bill list first; when the router returns false, the
                        // native list activity is started instead.
                        if (!UrlRouter.route(mActivity, BillManagerHybridHandler.buildHybridUrl("/page/billmanager/xhyBillList"))) {
                            BfBillListActivity.launcher.start(mActivity, false);
                        }
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case 3:
                // The retry button logs and finishes, which returns to whatever screen sits below
                // this one in the task.
                goBizButton.setText(R.string.bm_try_again);
                goBizButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // For status 3 the back ids carry the retry label, so this logs a retry
                        // click.
                        if (!TextUtils.isEmpty(backButtonId) && !TextUtils.isEmpty(backButtonText)) {
                            EventTracker2.INSTANCE.logEvent(backButtonId, backButtonText);
                        }
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
        }
    }

    /**
     * System back goes through onBack instead of super, so it always opens a screen chosen by bill
     * type rather than just popping.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected boolean onTitleBack() {
        return true;
    }

    @Override
    protected void onBack() {
        // Logs the back button event only when ids were resolved, which means bill types 13–15
        // after a successful query.
        reportBackClick();

        Class clz = null;
        // The default case matches 13–15, so any unknown type also lands on the detail screen.
        switch (billType) {
            case 4:
                clz = BmStageEntrance.class;
                break;
            case 5:
                clz = BmDnhEntrance.class;
                break;
            case 6:
                clz = BmCloanEntrance.class;
                break;
            case 13:
            case 14:
            case 15:
                clz = BfBillDetailActivity.class;
                break;
            default:
                clz = BfBillDetailActivity.class;
                break;
        }
        // Only billType is passed on; the started screen is a new instance and finish() then
        // removes this page.
        Intent intent = new Intent(BmRepayResultActvity.this, clz);
        intent.putExtra("billType", billType);
        BmRepayResultActvity.this.startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Page end is logged only if resolveTrackingIds produced a page name.
        super.onDestroy();
        reportPageLeave();
    }

    /**
     * Nested switch on status and then bill type; any other pair leaves all six locals empty,
     * which clears the fields and skips logPageStart. The locals shadow the fields, hence the
     * explicit this on assignment.
     */
    private void resolveTrackingIds() {
        String eventId = "";
        String eventName = "";
        String detailButtonName = "";
        String detailButtonId = "";
        String backButtonName = "";
        String backButtonId = "";
        // Processing and failure use the same ids for each bill type and differ only in page name
        // and back label, so the ids alone do not tell those two states apart.
        switch (repaymentStatus) {
            case 1:
                switch (billType) {
                    case 13:
                        eventId = "110290005";
                        eventName = "还款结果页-处理中";
                        detailButtonName = "查看账单";
                        detailButtonId = "110290005002";
                        backButtonName = "返回";
                        backButtonId = "110290005001";
                        break;
                    case 14:
                        eventId = "110310005";
                        eventName = "还款结果页-处理中";
                        detailButtonName = "查看账单";
                        detailButtonId = "110310005002";
                        backButtonName = "返回";
                        backButtonId = "110310005001";
                        break;
                    case 15:
                        eventId = "110300005";
                        eventName = "还款结果页-处理中";
                        detailButtonName = "查看账单";
                        detailButtonId = "110300005002";
                        backButtonName = "返回";
                        backButtonId = "110300005001";
                        break;
                }
                break;
            case 2:
                switch (billType) {
                    case 13:
                        eventId = "110290004";
                        eventName = "还款结果页-成功";
                        detailButtonName = "查看账单";
                        detailButtonId = "110290004002";
                        backButtonName = "返回";
                        backButtonId = "110290004001";
                        break;
                    case 14:
                        eventId = "110310004";
                        eventName = "还款结果页-成功";
                        detailButtonName = "查看账单";
                        detailButtonId = "110310004002";
                        backButtonName = "返回";
                        backButtonId = "110310004001";
                        break;
                    case 15:
                        eventId = "110300004";
                        eventName = "还款结果页-成功";
                        detailButtonName = "查看账单";
                        detailButtonId = "110300004002";
                        backButtonName = "返回";
                        backButtonId = "110300004001";
                        break;
                }
                break;
            case 3:
                switch (billType) {
                    case 13:
                        eventId = "110290005";
                        eventName = "还款结果页-失败";
                        detailButtonName = "查看账单";
                        detailButtonId = "110290005002";
                        backButtonName = "再试一次";
                        backButtonId = "110290005001";
                        break;
                    case 14:
                        eventId = "110310005";
                        eventName = "还款结果页-失败";
                        detailButtonName = "查看账单";
                        detailButtonId = "110310005002";
                        backButtonName = "再试一次";
                        backButtonId = "110310005001";
                        break;
                    case 15:
                        eventId = "110300005";
                        eventName = "还款结果页-失败";
                        detailButtonName = "查看账单";
                        detailButtonId = "110300005002";
                        backButtonName = "再试一次";
                        backButtonId = "110300005001";
                        break;
                }
                break;
        }

        // Fields are overwritten on every call, so a later call with an unmapped pair clears
        // earlier ids.
        pageEventId = eventId;
        pageEventName = eventName;
        this.detailButtonId = detailButtonId;
        this.detailButtonText = detailButtonName;
        this.backButtonId = backButtonId;
        this.backButtonText = backButtonName;
        // Page start needs both id and name, while reportPageLeave checks only the name.
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventName)) {
            EventTracker2.INSTANCE.logPageStart(eventId, eventName);
        }
    }

    /**
     * Only the name is sent; the page id is kept but not used when leaving.
     */
    private void reportPageLeave() {
        if (!TextUtils.isEmpty(pageEventName)) {
            EventTracker2.INSTANCE.logPageEnd(pageEventName);
        }
    }

    private void reportBackClick() {
        if (!TextUtils.isEmpty(backButtonId) && !TextUtils.isEmpty(backButtonText)) {
            EventTracker2.INSTANCE.logEvent(backButtonId, backButtonText);
        }
    }

    /**
     * Tracing starts before super so the whole of super.onCreate falls inside the traced span.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Records the key press for instrumentation, then defers to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Begin and end hooks bracket super.onRestart.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Begin and end hooks bracket super.onResume.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Reports the start to the app state monitor before super and marks the end after it.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Reports the stop to the app state monitor before delegating.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
