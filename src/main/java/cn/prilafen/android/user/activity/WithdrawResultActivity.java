/*
 * Shows the outcome of a finished withdrawal: the amount, the time and the card label. Callers
 * launch it through start, which stores the WithdrawResult in the intent under
 * "param_withdraw_result". initContentView reads it back and fills three text views. The okay
 * button closes the screen without returning anything.
 */
package cn.prilafen.android.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.model.WithdrawResult;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class WithdrawResultActivity extends BaseActivity {

    /**
     * The extra key must match the one read in initContentView. The result travels as a parcelable
     * extra, so its fields reach this screen through the intent.
     */
    public static void start(@NonNull Context context, @NonNull WithdrawResult withdrawResult) {
        Intent intent = new Intent(context, WithdrawResultActivity.class);
        intent.putExtra("param_withdraw_result", withdrawResult);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_withdraw_result;
    }

    @Override
    protected int getTitleResId() {
        return UserResources.StringRes.user_title_withdraw_lucky_money;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Both the title view and its back view are checked for null before the back view is
        // hidden. The okay button then remains the on-screen way out.
        if (mTitleView != null && mTitleView.getBackView() != null) {
            mTitleView.getBackView().setVisibility(View.GONE);
        }
        findViewById(UserResources.Id.tv_okay).setOnClickListener(this);
        TextView amountView = (TextView) findViewById(UserResources.Id.tv_withdraw_amount);
        TextView timeView = (TextView) findViewById(UserResources.Id.tv_withdraw_time);
        TextView accountView = (TextView) findViewById(UserResources.Id.tv_withdraw_account);
        // Without the extra, the three views keep whatever text the layout defines.
        if (getIntent() != null && getIntent().getParcelableExtra("param_withdraw_result") != null) {
            WithdrawResult withdrawResult = getIntent().getParcelableExtra("param_withdraw_result");
            // The amount uses the same currency string as the withdraw page. The time and the card
            // label are shown as received, so a null cardName from the withdraw page goes straight
            // to setText.
            amountView.setText(getString(UserResources.StringRes.user_rmb_cn, withdrawResult.amount));
            timeView.setText(withdrawResult.time);
            accountView.setText(withdrawResult.cardName);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Okay only finishes. The withdraw page has already finished by then, so no result is
        // passed back.
        if (v.getId() == UserResources.Id.tv_okay) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Same NBS pattern as the other lifecycle methods: begin before super, end after it.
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
