/*
 * Renders the outcome of one repayment carried in the intent: a status icon and text, the
 * formatted amount and a hint, all chosen by repayStatus (2 success, 3 failure, anything else
 * processing). While building its views it posts a CloseEvent on the default EventBus. The back
 * button routes to the hybrid bill-list page and the other button opens the bill detail page. A
 * failed result with jumpOrNot set and a non-empty goUrl makes that second button route to goUrl
 * instead, and each button finishes the page after routing. The lifecycle overrides only wrap the
 * base calls with NBS tracing.
 */
package cn.prilafen.android.billmanager.view.bld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.model.bean.bld.BldPayResultResponseBean;
import cn.prilafen.android.billmanager.route.BillManagerHybridHandler;
import cn.prilafen.android.billmanager.view.bfloanbill.BfBillDetailActivity;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * 还款结果展示页面
 */
@NBSInstrumented
public class BldPayResultActivity extends MVPBaseActivity {
    private TextView statusText;
    private ImageView statusIcon;
    private TextView amountText;
    private TextView hintText;

    private TextView backButton;
    private TextView jumpButton;

    /**
     * The extra key must match the one read in initData2. Android refuses to start an activity
     * from a non-Activity context unless FLAG_ACTIVITY_NEW_TASK is set, so the flag is added only
     * in that case.
     */
    public static void start(Context context, BldPayResultResponseBean result) {
        Intent intent = new Intent(context, BldPayResultActivity.class);
        //若context为Activity，则在同一任务栈中跳转。否则为不同任务栈。
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param_repayment_result", result);
        context.startActivity(intent);
    }


    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_bld_result;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is used; the page only renders the intent data.
        return null;
    }

    @Override
    protected void initViews() {
        titleView.setTitle("还款结果");
        // Posted every time the views are built and before the result is read, so it goes out even
        // when the extra is missing.
        EventBus.getDefault().post(new CloseEvent(10, true));
        statusText = (TextView) findViewById(AppResources.IdRes2.bm_tv_status);
        statusIcon = (ImageView) findViewById(AppResources.IdRes2.bm_img_status);
        amountText = (TextView) findViewById(AppResources.IdRes2.bm_tv_amount);
        hintText = (TextView) findViewById(AppResources.IdRes2.bm_tv_hint);
        backButton = (TextView) findViewById(AppResources.IdRes2.bm_tv_goback);
        jumpButton = (TextView) findViewById(AppResources.IdRes2.bm_tv_gobiz);
    }

    @Override
    protected void initData2() {
        // Null if the activity was started without the extra. In that case only the two buttons
        // are wired, and the status views keep their layout defaults.
        BldPayResultResponseBean result = getIntent().getParcelableExtra("param_repayment_result");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Finishes after routing so this result page is not left beneath the bill list.
                UrlRouter.open(getActivity(), BillManagerHybridHandler.buildHybridUrl("/page/billmanager/xhyBillList"));
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Default target for the jump button; a failed result may replace this listener
                // further down.
                Intent intent = new Intent(getContext(), BfBillDetailActivity.class);
                intent.putExtra("billType", 10);
                startActivity(intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (result != null) {
            final String repayAmount = result.repayAmount;
            // Any status other than 2 or 3, such as 0 or 1, falls into the processing branch. All
            // three branches format the same amount through bm_rmb_arg.
            switch (result.repayStatus) {
                case 2://成功
                    statusIcon.setImageResource(AppResources.DrawableRes2.finance_common_icon_success);
                    statusText.setText(AppResources.StringRes2.bm_repayment_successfully);
                    amountText.setText(getString(AppResources.StringRes2.bm_rmb_arg, MoneyFormatter.formatAmount(repayAmount)));
                    // Success clears the hint text but leaves its visibility as the layout set it,
                    // while the other two branches force the hint visible.
                    hintText.setText("");
                    break;
                case 3://失败
                    statusIcon.setImageResource(AppResources.DrawableRes2.finance_common_icon_fail);
                    statusText.setText(AppResources.StringRes2.bm_repayment_failed);
                    amountText.setText(getString(AppResources.StringRes2.bm_rmb_arg, MoneyFormatter.formatAmount(repayAmount)));
                    hintText.setText(result.show);
                    hintText.setVisibility(View.VISIBLE);
                    // setOnClickListener replaces the default listener, so the detail-page jump is
                    // dropped only when both checks pass. For example, jumpOrNot true with an
                    // empty goUrl keeps the detail-page jump.
                    if (result.jumpOrNot && !TextUtils.isEmpty(result.goUrl)) {
                        jumpButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                UrlRouter.open(mActivity, result.goUrl);
                                finish();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                    break;
                default://处理中
                    statusIcon.setImageResource(AppResources.DrawableRes2.finance_common_icon_wait);
                    statusText.setText(AppResources.StringRes2.bm_repayment_handling);
                    amountText.setText(getString(AppResources.StringRes2.bm_rmb_arg, MoneyFormatter.formatAmount(repayAmount)));
                    hintText.setText(AppResources.StringRes2.bm_repayment_tips_for_processing);
                    hintText.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the create-end mark follows it, so the
        // base-class setup falls between them. The other lifecycle overrides use the same
        // before-and-after pattern.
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
