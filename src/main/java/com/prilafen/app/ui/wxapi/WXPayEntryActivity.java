/*
 * Receives WeChat payment results and turns them into ThirdPayResultEvent posts on EventBus.
 * onCreate creates the API object and passes the launching intent to handleIntent. onNewIntent
 * does the same for later intents, and the SDK then calls onReq or onResp. Only pay responses
 * reach handlePayResult, which maps the error code to an event status and finishes the activity.
 */
package com.prilafen.app.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.event.ThirdPayResultEvent;
import cn.prilafen.android.cash.net.log.CashLogger;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private static final String logTag = WXPayEntryActivity.class.getSimpleName();

    private IWXAPI wxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // AppConfig.getCityCode() is passed as the app id, and the false argument turns off
        // signature checking.
        wxApi =  WXAPIFactory.createWXAPI(this, AppConfig.getCityCode(), false);
        wxApi.handleIntent(getIntent(), this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps getIntent() in step with the intent just handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests need no handling here. Only responses matter.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5 is the pay response type
        if(baseResp.getType() == 5) {
            CashLogger.log(logTag, "onPayFinish,errCode=" + baseResp.errCode);
            handlePayResult(baseResp);
        }
    }

    private void handlePayResult(BaseResp resp) {
        // A null response posts nothing and leaves the activity open.
        if(resp != null)
        {
            // Channel 3 for every case. For example, errCode -2 logs a cancel and posts
            // ThirdPayResultEvent(3, 5). The events are not sticky, so only subscribers registered
            // at that moment receive them.
            switch(resp.errCode)
            {
                case -1:
                    CashLogger.log(logTag, "pay failed");
                    EventBus.getDefault().post(new ThirdPayResultEvent(3, 2));
                    break;

                case -2:
                    CashLogger.log(logTag, "pay user cancel");
                    EventBus.getDefault().post(new ThirdPayResultEvent(3, 5));
                    break;

                case 0:
                    CashLogger.log(logTag, "pay success");
                    EventBus.getDefault().post(new ThirdPayResultEvent(3, 1));
                    break;
            }
            // Runs for every non-null response, including error codes not listed, which finish
            // without posting an event.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the remaining overrides only wrap the super call with performance-tracing
        // hooks.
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
