/*
 * Shows three house-certificate choices and opens the matching step screen for the one tapped.
 * Each step screen is started with request code 100. When it comes back with RESULT_OK this list
 * closes too, so the user does not land back on it after a submit. The title back button always
 * asks to confirm leaving.
 */
package cn.prilafen.android.cert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.cert.R;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class CertHouseListActivity extends CertBaseActivity {


    /* 房屋所有权，房地产权证，不动产权证 */
    private TextView ownerView,landView,propertyView;

    @Override
    protected int getTitleResId() {
        return R.string.cert_house_title;
    }

    @Override
    protected boolean onTitleBack() {
        // Always consumes the title back action and shows the exit confirmation instead.
        confirmExit();
        return true;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.cert_activity_house_list;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        ownerView = (TextView) findById(R.id.tv_house_owner);
        landView = (TextView) findById(R.id.tv_house_land);
        propertyView = (TextView) findById(R.id.tv_house_property);

        // All three choices share this activity's onClick.
        setOnClickListener(ownerView,landView,propertyView);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vid = v.getId();
        // The three choice ids are handled here. Any other id falls through to the base class,
        // which is not called for these three.
        if (vid == R.id.tv_house_owner) {
            openCertStep(1);
        } else if (vid == R.id.tv_house_land) {
            openCertStep(2);
        } else if (vid == R.id.tv_house_property) {
            openCertStep(3);
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Maps 1 to the owner screen, 2 to the land screen and 3 to the property screen. All three use
     * request code 100, so onActivityResult treats them alike.
     */
    private void openCertStep(int index) {
        Intent intent = new Intent();
        if (index == 1) {
            intent.setClass(mActivity, CertHouseOwnerActivity.class);
        } else if (index == 2) {
            intent.setClass(mActivity, CertHouseLandActivity.class);
        } else if (index == 3) {
            intent.setClass(mActivity, CertHousePropertyActivity.class);
        }
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // finish runs before super, so this page is already closing when the base class handles
        // the same result.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish();// 如果可以提交，直接关掉认证列表页面
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Same performance-agent wrapping as the other screens: the trace begins before super and
        // ends after it.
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
        // The start and stop notifications go to the app-state monitor before super.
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
