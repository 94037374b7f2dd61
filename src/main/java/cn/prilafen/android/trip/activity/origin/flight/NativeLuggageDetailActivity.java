/*
 * Shows a flight's luggage and fare-rule details. It reads up to four string extras from the
 * launching intent and puts each into its own TextView, breaking the text onto a new line after
 * every semicolon. The title bar is created lazily and gets a close control that finishes the
 * screen with an exit animation. Each lifecycle and key override wraps the superclass call with
 * performance-tracing hooks, in begin/end order around it.
 */
package cn.prilafen.android.trip.activity.origin.flight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.view.title.BaseTitleView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class NativeLuggageDetailActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private BaseTitleView mBaseTitleView;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_native_luggage_detail;
    }

    @Override
    protected TitleBar getTitleView() {
        // The title view is created once and then reused, so every call returns the same instance.
        // initContentView can only wire the close control if this has already run.
        if (mBaseTitleView == null) {
            mBaseTitleView = new BaseTitleView(this, "");
        }
        return mBaseTitleView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // If the title view was never created, or it has no close view, no listener is attached
        // and the screen can only be left through the back key.
        if (mBaseTitleView != null && mBaseTitleView.getCloseView() != null) {
            mBaseTitleView.getCloseView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // overridePendingTransition has to follow finish() so that it applies to this
                    // exit. Passing 0 means there is no enter animation for the screen underneath,
                    // and only the pop-exit animation plays.
                    finish();
                    overridePendingTransition(0, R.anim.pop_exit_anim);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Each extra is handled on its own. A missing or empty value leaves its TextView with
        // whatever text the layout gave it.
        if (getIntent() != null) {
            String adultRMCInfo = getIntent().getStringExtra("adultRMCInfo");
            if (!TextUtils.isEmpty(adultRMCInfo)) {
                if (adultRMCInfo.contains(";")) {
                    // Keeps the semicolon and adds a line break after it, for example "10kg;20kg"
                    // becomes "10kg;\n20kg". The same rule is applied to the child, luggage and
                    // supplier texts below.
                    adultRMCInfo = adultRMCInfo.replace(";", ";\n");
                }
                ((TextView) findViewById(R.id.tv_adult_rmc)).setText(adultRMCInfo);
            }
            String childRMCInfo = getIntent().getStringExtra("childRMCInfo");
            if (!TextUtils.isEmpty(childRMCInfo)) {
                if (childRMCInfo.contains(";")) {
                    childRMCInfo = childRMCInfo.replace(";", ";\n");
                }
                ((TextView) findViewById(R.id.tv_child_rmc)).setText(childRMCInfo);
            }
            String luggageInfo = getIntent().getStringExtra("luggageInfo");
            if (!TextUtils.isEmpty(luggageInfo)) {
                if (luggageInfo.contains(";")) {
                    luggageInfo = luggageInfo.replace(";", ";\n");
                }
                ((TextView) findViewById(R.id.tv_luggage)).setText(luggageInfo);
            }
            String supplier = getIntent().getStringExtra("supplierName");
            if (!TextUtils.isEmpty(supplier)) {
                if (supplier.contains(";")) {
                    supplier = supplier.replace(";", ";\n");
                }
                ((TextView) findViewById(R.id.tv_supplier)).setText(supplier);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the measured creation time covers the base class
        // setup. The end hook runs after it.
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
        // The state monitor is told about the stop before the superclass handles it, which mirrors
        // how onStart reports the start first.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
