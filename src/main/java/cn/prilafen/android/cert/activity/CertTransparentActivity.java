/*
 * Opens an H5 certification URL taken from the launching intent through the router and then waits
 * in the background. When it is brought back with a new intent, it either just closes or finishes
 * authorization with the inherited callback URL, depending on onlyOnce and a bank-status flag.
 * Coming back to it through a restart also closes it.
 */
package cn.prilafen.android.cert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class CertTransparentActivity extends CertBaseActivity {
    private String h5Url;
    /**
     * Read from CERT_CODE, with -1 when the extra is absent, and returned as this page's biz code.
     */
    private int certCode;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        h5Url = getIntent().getStringExtra("CERT_H5_URL");
        certCode = getIntent().getIntExtra("CERT_CODE", -1);

        // A missing or empty URL closes the page at once, since there is nothing to open.
        if (TextUtils.isEmpty(h5Url)) {
            finish();
        } else {
            UrlRouter.open(mActivity, h5Url);
        }
    }

    @Override
    protected int getBizCode() {
        return certCode;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With onlyOnce set, the page closes on any new intent. Otherwise a
        // CERT_PEOPLE_BANK_STATUS extra of true also just closes it. Any other intent, including
        // one without that extra, calls finishAuthWithCallback with bizType, certCode and
        // callbackUrl.
        if (onlyOnce) {
            finish();
        } else {
            if (intent.hasExtra("CERT_PEOPLE_BANK_STATUS") &&
                    intent.getBooleanExtra("CERT_PEOPLE_BANK_STATUS", false)) {
                finish();
            } else {
                finishAuthWithCallback(bizType, getBizCode(), callbackUrl);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        // Closing on restart means that returning to this page without a new intent, for example
        // by pressing back from the opened page, ends it rather than leaving it on top.
        finish();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.cert_activity_transparent_layout;
    }

    @Override
    protected void onCreate(Bundle bundle) {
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
