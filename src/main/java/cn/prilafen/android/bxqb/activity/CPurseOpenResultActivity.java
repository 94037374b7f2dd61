/*
 * Shows the outcome of a wallet-opening request by placing one of three result fragments in a
 * container, chosen from an int intent extra, then swaps that fragment or closes the screen in
 * response to bus events. On creation it posts a "finish" event aimed at the main wallet activity,
 * and only afterwards subscribes itself. While it is registered, events whose message matches the
 * main activity's class name drive everything else: showing success or failure, closing, reopening
 * the main page, or routing to a pay page. Lifecycle methods are wrapped with tracing
 * instrumentation calls.
 */
package cn.prilafen.android.bxqb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.prilafen.android.bxqb.R;
import cn.prilafen.android.bxqb.event.BusEvent;
import cn.prilafen.android.bxqb.fragment.OpenFailFragment;
import cn.prilafen.android.bxqb.fragment.OpenSuccessFragment;
import cn.prilafen.android.bxqb.fragment.OpeningFragment;
import cn.prilafen.android.bxqb.global.WhiteTitleView;
import cn.prilafen.android.bxqb.util.StringUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.view.TitleBar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class CPurseOpenResultActivity extends CPurseBaseActivity {


    @Override
    protected int getContentLayout() {
        return R.layout.cp_activity_open_result;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cp_tile_open_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Close the main wallet page before showing the result
        BusEvent event = new BusEvent("finish", CPurseMainActivity.class.getName());
        // This is posted before the register call below, so it reaches only subscribers already
        // registered and never this activity.
        EventBus.getDefault().post(event);
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so a destroyed activity stops receiving
        // bus events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Fragment fragment;

        // A missing extra defaults to 2, so the in-progress fragment is shown; 0 gives success and
        // 1 gives failure.
        int status = getIntent().getIntExtra("open_result", 2);
        switch (status) {
            case 0:
                fragment = new OpenSuccessFragment();
                break;
            case 1:
                fragment = new OpenFailFragment();
                Bundle args = new Bundle();
                // The failure fragment gets its message from the arguments under "error_msg"; if
                // the intent has no such extra, null is stored.
                args.putString("error_msg", getIntent().getStringExtra("error_msg"));
                fragment.setArguments(args);
                break;
            case 2:
                fragment = new OpeningFragment();
                break;
            // Any other status, for example 5, falls back to the success fragment.
            default:
                fragment = new OpenSuccessFragment();
                break;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_container, fragment);
        // Lets the commit run even after state has been saved, at the cost that this add may not
        // be restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected TitleBar getTitleView() {
        return new WhiteTitleView(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(BusEvent event) {
        String eventStr = event.getMessage();
        // Events addressed to any other class name are ignored, and so are events with a blank
        // type.
        if (CPurseMainActivity.class.getName().equals(eventStr)) {
            String methodName = event.getType();
            if (StringUtils.isBlank(methodName)) {
                return;
            }
            switch (methodName) {
                // There is no break here, so control falls into "reApply": both cases finish, but
                // only "finish" sets RESULT_OK first.
                case "finish":
                    setResult(Activity.RESULT_OK);
                case "reApply":
                    finish();
                    break;
                case "goWallet":
                    // Opens the main wallet page, then closes this screen with RESULT_OK.
                    Intent intent = new Intent(this, CPurseMainActivity.class);
                    startActivity(intent);
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case "openSuccess":
                    OpenSuccessFragment fragment = new OpenSuccessFragment();
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // replace removes whatever fragment is in the container, such as the
                    // in-progress one, and shows success in its place.
                    ft.replace(R.id.fl_container, fragment);
                    ft.commitAllowingStateLoss();
                    break;
                case "openFail":
                    Fragment curFragment = new OpenFailFragment();
                    Bundle args = new Bundle();
                    // The payload is cast to String and handed to the failure fragment under the
                    // same key that initData uses.
                    String errorMsg = (String) event.getPayload();
                    args.putString("error_msg", errorMsg);
                    curFragment.setArguments(args);
                    FragmentManager fm1 = getSupportFragmentManager();
                    FragmentTransaction ft1 = fm1.beginTransaction();
                    ft1.replace(R.id.fl_container, curFragment);
                    ft1.commitAllowingStateLoss();
                    break;
                case "goPay":
                    // Opens the routed scan page, then closes this activity with RESULT_OK.
                    UrlRouter.open(this, "prilafen://hybrid/page/scp/scan?parameters={\"status\":1}");
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end calls bracket super, so the instrumentation spans the restart.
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
        // Reports the stop to the application state monitor before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
