/*
 * Shows the final screen of a wallet transaction by picking a result fragment from the trade type
 * and the outcome (success, processing or fail). initData reads the launch intent and turns it
 * into an outcome key. createFragment maps the type and key to a fragment with its arguments and
 * also sets the screen title. The result is added to the container. While the activity is alive it
 * listens on the event bus, and events addressed to this class replace the shown fragment with a
 * success or fail fragment.
 */
package cn.prilafen.android.bxqb.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.bxqb.AppResources;
import cn.prilafen.android.bxqb.event.BusEvent;
import cn.prilafen.android.bxqb.fragment.TranEarnFailFragment;
import cn.prilafen.android.bxqb.fragment.TranEarnProcessFragment;
import cn.prilafen.android.bxqb.fragment.TranEarnSuccessFragment;
import cn.prilafen.android.bxqb.fragment.TranRechargeFailFragment;
import cn.prilafen.android.bxqb.fragment.TranRechargeProcessFragment;
import cn.prilafen.android.bxqb.fragment.TranRechargeSuccessFragment;
import cn.prilafen.android.bxqb.fragment.TranTakeOutFailFragment;
import cn.prilafen.android.bxqb.fragment.TranTakeOutProcessFragment;
import cn.prilafen.android.bxqb.fragment.TranTakeOutSuccessFragment;
import cn.prilafen.android.bxqb.fragment.TranWithDrawFailFragment;
import cn.prilafen.android.bxqb.fragment.TranWithDrawProcessFragment;
import cn.prilafen.android.bxqb.fragment.TranWithDrawSuccessFragment;
import cn.prilafen.android.bxqb.global.WhiteTitleView;
import cn.prilafen.android.bxqb.model.TradeType;
import cn.prilafen.android.bxqb.netRequest.response.TranOutput;
import cn.prilafen.android.bxqb.util.StringUtils;
import cn.prilafen.android.lib.base.view.TitleView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易结果显示界面
 */
@NBSInstrumented
public class CPurseTranResultActivity extends CPurseBaseActivity {
    /**
     * Layout resource handed to the base activity, which is expected to provide the fl_container
     * slot used for the result fragments.
     */
    @Override
    protected int getContentLayout() {
        return AppResources.layout.cp_activity_tran_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // create phase.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so onMainEvent only receives
        // events while this activity exists.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presence of the tran_result parcel decides the path: a null parcel means the failure
        // was detected on the client side.
        TranOutput tranResult = getIntent().getParcelableExtra("tran_result");
        String errorMsg = getIntent().getStringExtra("error_msg");
        String tranTarget = getIntent().getStringExtra("tran_target");

        TradeType tradeType;
        String showWhat;
        if (tranResult == null) {
            // 客户端错误提示，只有这一种场景
            tradeType = (TradeType) getIntent().getSerializableExtra("tran_type");
            showWhat = "tran_fail";
        } else {
            tradeType = TradeType.fromCode(tranResult.getTxnType());
            // Status mapping, for example "S" gives tran_success, "P" gives tran_processing, and
            // any other value gives tran_fail, including a null status, because the literal is on
            // the left of equals.
            if ("S".equals(tranResult.getStatus())) {
                showWhat = "tran_success";
            } else if ("P".equals(tranResult.getStatus())) {
                showWhat = "tran_processing";
            } else {
                showWhat = "tran_fail";
            }
        }


        // Besides building the fragment, this call sets the title text as a side effect whenever
        // tradeType is non-null.
        Fragment fragment = createFragment(tradeType, showWhat, errorMsg, tranResult, tranTarget);

        if (fragment == null) {
            // Reached when tradeType is null or does not match any case in createFragment.
            showErrorPage(0);
        } else {
            showContent();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(AppResources.id.fl_container, fragment);
            // commitAllowingStateLoss lets the transaction run even after state has been saved, at
            // the cost that the change may be missing if the activity is restored.
            transaction.commitAllowingStateLoss();
        }

        // Hides the title bar back arrow on this result screen. The null check covers title views
        // that have no back view.
        if (mTitleView.getBackView() != null) {
            mTitleView.getBackView().setVisibility(View.GONE);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the fragment transactions below run
     * where the fragment manager expects them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(BusEvent event) {
        String subClass = event.getMessage();
        // The event message must equal this class's full name. Events aimed at other screens
        // return here untouched.
        if (!getClass().getName().equals(subClass)) {
            return;
        }

        String type = event.getType();
        if (StringUtils.isBlank(type)) {
            return;
        }

        // The event tag carries the same trade type code that TranOutput.getTxnType supplies in
        // initData.
        TradeType tradeType = TradeType.fromCode(event.getTag());

        Fragment fragment = null;
        Bundle bundle;
        FragmentTransaction transaction;

        switch (type) {
            // For "tranFail" the payload must be a String error message, since it is cast before
            // use and stored under error_msg.
            case "tranFail":
                if (tradeType != null) {
                    bundle = new Bundle();
                    bundle.putString("error_msg", (String) event.getPayload());
                    switch (tradeType) {
                        case TAKE_OUT:
                            fragment = new TranTakeOutFailFragment();
                            break;
                        case RECHARGE:
                            fragment = new TranRechargeFailFragment();
                            break;
                        case EARN:
                            fragment = new TranEarnFailFragment();
                            break;
                        case RED_PACKET_WITHDRAW:
                        case WITHDRAW:
                            fragment = new TranWithDrawFailFragment();
                            break;
                    }
                    fragment.setArguments(bundle);

                    transaction = getSupportFragmentManager().beginTransaction();
                    // replace, unlike the add in initData, removes the fragment currently in the
                    // container, for example a processing fragment being swapped for its final
                    // result.
                    transaction.replace(AppResources.id.fl_container, fragment);
                    transaction.commitAllowingStateLoss();
                }
                break;
            case "tranSuccess":
                if (tradeType != null) {
                    bundle= new Bundle();
                    // For "tranSuccess" the payload must be Parcelable. tran_target is not in the
                    // event, so it is copied from the intent that launched this activity.
                    bundle.putParcelable("tran_result", (Parcelable) event.getPayload());
                    bundle.putString("tran_target", getIntent().getStringExtra("tran_target"));

                    switch (tradeType) {
                        case TAKE_OUT:
                            fragment = new TranTakeOutSuccessFragment();
                            break;
                        case RECHARGE:
                            fragment = new TranRechargeSuccessFragment();
                            break;
                        case EARN:
                            fragment = new TranEarnSuccessFragment();
                            break;
                        case RED_PACKET_WITHDRAW:
                        case WITHDRAW:
                            fragment = new TranWithDrawSuccessFragment();
                            break;
                    }
                    fragment.setArguments(bundle);

                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(AppResources.id.fl_container, fragment);
                    transaction.commitAllowingStateLoss();
                }
                break;
            // Any other event type is ignored and the current fragment stays.
            default:
                break;
        }
    }

    /**
     * Returns null when tradeType is null or showWhat is none of the three keys. The argument
     * bundle depends on the outcome: success and processing get the server result and target, and
     * fail gets only the error message.
     */
    private Fragment createFragment(TradeType tradeType, String showWhat, String errorMsg, TranOutput tranResult,
        String targetType) {
        Fragment fragment = null;
        // Stays empty if tradeType matches no case below, and that empty title is then shown.
        String title = "";

        if (tradeType != null) {

            switch (tradeType) {
                case EARN:
                    title = StringUtils.getStrings(this, new int[]{AppResources.string.cp_title_earn_result});
                    switch (showWhat) {
                        case "tran_success":
                            fragment = new TranEarnSuccessFragment();
                            break;
                        case "tran_processing":
                            fragment = new TranEarnProcessFragment();
                            break;
                        case "tran_fail":
                            fragment = new TranEarnFailFragment();
                            break;
                    }
                    break;
                case RECHARGE:
                    title = StringUtils.getStrings(this, new int[]{AppResources.string.cp_title_recharge_result});
                    switch (showWhat) {
                        case "tran_success":
                            fragment = new TranRechargeSuccessFragment();
                            break;
                        case "tran_processing":
                            fragment = new TranRechargeProcessFragment();
                            break;
                        case "tran_fail":
                            fragment = new TranRechargeFailFragment();
                            break;
                    }
                    break;
                // Both withdraw kinds share the same title and the same fragment set.
                case RED_PACKET_WITHDRAW:
                case WITHDRAW:
                    title = StringUtils.getStrings(this, new int[]{AppResources.string.cp_title_withdraw_result});
                    switch (showWhat) {
                        case "tran_success":
                            fragment = new TranWithDrawSuccessFragment();
                            break;
                        case "tran_processing":
                            fragment = new TranWithDrawProcessFragment();
                            break;
                        case "tran_fail":
                            fragment = new TranWithDrawFailFragment();
                            break;
                    }
                    break;
                case TAKE_OUT:
                    title = StringUtils.getStrings(this, new int[]{AppResources.string.cp_title_take_out_result});
                    switch (showWhat) {
                        case "tran_success":
                            fragment = new TranTakeOutSuccessFragment();
                            break;
                        case "tran_processing":
                            fragment = new TranTakeOutProcessFragment();
                            break;
                        case "tran_fail":
                            fragment = new TranTakeOutFailFragment();
                            break;
                    }
                    break;

            }

            if (fragment != null) {
                Bundle bundle = new Bundle();

                // Turns the key into a number. For example, "tran_processing" becomes 1 and gets
                // the same arguments as success. A non-null fragment already means showWhat
                // matched one of the three keys, so the -1 branch leaves arguments unset only in
                // theory.
                int state;
                switch (showWhat) {
                    case "tran_success":
                        state = 0;
                        break;
                    case "tran_processing":
                        state = 1;
                        break;
                    case "tran_fail":
                        state = 2;
                        break;
                    default:
                        state = -1;
                        break;
                }

                switch (state) {
                    case 0:
                    case 1:
                        // tranResult is non-null here in practice, because initData only chooses
                        // success or processing when a server result exists.
                        bundle.putParcelable("tran_result", tranResult);
                        bundle.putString("tran_target", targetType);
                        fragment.setArguments(bundle);
                        break;
                    case 2:
                        bundle.putString("error_msg", errorMsg);
                        fragment.setArguments(bundle);
                        break;
                }
            }


            // The title is set even when no fragment was built, as long as tradeType was non-null.
            if (mTitleView.getTextView() != null) {
                mTitleView.getTextView().setText(title);
            }
        }
        return fragment;
    }

    @Override
    protected TitleView getTitleView() {
        // Supplies the white-style title bar that mTitleView refers to in initData and
        // createFragment.
        return new WhiteTitleView(this);
    }

    @Override
    protected boolean hasErrorPage() {
        // Enables the base class error page that initData falls back to through showErrorPage when
        // no fragment can be built.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent before normal key handling, including the
        // back key.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        // The stop is recorded before super.onStop, while the start below is recorded before
        // super.onStart with its end mark after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end marks bracket super.onResume so the agent can time the resume phase.
        // onRestart follows the same pattern.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
