/*
 * Runs the credit card bill certification screen, which offers two routes, each opening a web page
 * through UrlRouter. One route is the bank card auth page. The other is the email auth page, with
 * bizType formatted into its URL. getIntentData builds a CertBillHelper from the inherited bizType
 * and onlyOnce. When the CERT_STATUS extra is 1, getIntentData ends the flow at once through
 * finishAuth with this screen's biz code. Title-bar back and the system back share onTitleBack:
 * before isAuthed they ask for confirmation, and afterwards the activity simply finishes.
 */
package cn.prilafen.android.cert.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.api.CertH5Urls;
import cn.prilafen.android.cert.presenter.CertBillHelper;
import cn.prilafen.android.cert.view.CertPageView2;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 信用卡账单认证页面
 */
@NBSInstrumented
public class CertCreditCardBillActivity extends CertBaseActivity
        implements View.OnClickListener, CertPageView2 {

    private Button submitButton;
    private Button submitEmailButton;
    /**
     * Created in getIntentData with this activity as its CertPageView2.
     */
    private CertBillHelper billHelper;

    @Override
    protected int getTitleResId() {
        return AppResources.StringRes3.cert_credit_card_bill;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.cert_activity_credit_card_bill;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        billHelper = new CertBillHelper(this);
        // The helper gets bizType and onlyOnce as they stand after super.getIntentData.
        billHelper.setBizType(bizType);
        billHelper.setOnlyOnce(onlyOnce);
        if (getIntent().hasExtra("CERT_STATUS")) {
            // The -1 default only applies when the key is present without an int value. Any status
            // other than 1 leaves the screen open.
            int certStatus = getIntent().getIntExtra("CERT_STATUS", -1);
            if (certStatus == 1) {//认证通过，直接返回
                finishAuth(bizType, getBizCode());
            }
        }
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected boolean onTitleBack() {
        // Before authorization the back press is consumed and confirmExit decides what happens.
        // Afterwards false is returned, so onBackPressed finishes.
        if (!isAuthed) {
            confirmExit();
            return true;
        }
        return false;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        submitButton = (Button) findViewById(AppResources.IdRes2.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The enter and exit instrumentation markers bracket the navigation for click
				// tracing.
				NBSActionInstrumentation.onClickEventEnter(view, this);
				UrlRouter.open(mActivity,CertH5Urls.bankCardAuth.getUrl());
				NBSActionInstrumentation.onClickEventExit();
			}
		});
        submitEmailButton = (Button) findViewById(AppResources.IdRes2.btn_submit_email);
        submitEmailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				// The emailAuth URL is used as a format template filled with bizType.
				UrlRouter.open(mActivity,String.format(CertH5Urls.emailAuth.getUrl(),bizType));
				NBSActionInstrumentation.onClickEventExit();
			}
		});
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getBizCode() {
        // Biz code passed to finishAuth when CERT_STATUS reports 1.
        return 9;
    }

    @Override
    public void onBackPressed() {
        // The super call is skipped. The activity finishes only when onTitleBack returns false,
        // otherwise confirmExit handles leaving.
        if (!onTitleBack()) {
            finish();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public FragmentActivity getActivity() {
        // Gives the helper this activity as its host.
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the end marker comes after it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
