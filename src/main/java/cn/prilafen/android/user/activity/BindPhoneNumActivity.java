/*
 * Reuses the inherited login screen with its own layout and title, and listens for LoginFacade
 * login events while it exists. When a login succeeds, it first reports the presenter's
 * third-party auth info to WeChatLoginHelper's static callback, if one is set, which on success
 * also finishes the screen. It then starts a bind step chosen by the auth info's authType. The
 * listener is added in initData and removed in onDestroy, so those two calls must stay paired. The
 * lifecycle overrides call the superclass between NBS instrumentation begin and end calls.
 */
package cn.prilafen.android.user.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.track.EventTracker;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.login.LoginListener;
import cn.prilafen.android.lib.base.sso.model.QQLoginInfo;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.login.LoginActivity;
import cn.prilafen.android.user.thirdlogin.QQLoginHelper;
import cn.prilafen.android.user.thirdlogin.WeChatLoginHelper;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class BindPhoneNumActivity extends LoginActivity implements LoginListener {

    @Override
    protected void initData() {
        super.initData();
        // Once registered, login events raised anywhere reach loginSucceed while this activity is
        // alive; without the matching removal in onDestroy the listener would stay registered
        // after the screen is gone.
        LoginFacade.addLoginListener((LoginListener) this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.user_activity_bind_phone_num;
    }

    @Override
    protected int getTitleResId() {
        return R.string.user_bind_account;
    }

    @Override
    protected String getTracePageId() {
        return "";
    }

    @Override
    public void loginSucceed(String mobile, String pwd, Object from) {
        // This runs before the null check, so the WeChat callback hears a failure even when there
        // is no auth info. If it calls finish(), the bind branches below still run on this same
        // call.
        loadContractInfo();
        if (presenter.getThirdAuthInfo() == null) {
            return;
        }
        // authType 11 binds directly through QQLoginHelper with the auth info. 20 opens the hybrid
        // bind route with authType 20. Any other value, for example 0, opens the same route with
        // authType -20.
        if (presenter.getThirdAuthInfo().authType == 11) {
            new QQLoginHelper(mActivity, null).bind(presenter.getThirdAuthInfo());
        } else if (presenter.getThirdAuthInfo().authType == 20) {
            UrlRouter.open(mActivity, "prilafen://hybrid/action/user/bindthird?parameters={\"authType\":20}");
        } else {
            UrlRouter.open(mActivity, "prilafen://hybrid/action/user/bindthird?parameters={\"authType\":-20}");
        }
    }

    /**
     * Does nothing unless WeChatLoginHelper.loginCallback is set. Null auth info gives
     * onFailure(null). Otherwise the openid and access token are copied into a QQLoginInfo and
     * passed to onSuccess, and the activity then finishes.
     */
    private void loadContractInfo() {
        if (WeChatLoginHelper.loginCallback != null) {
            if (presenter.getThirdAuthInfo() == null) {
                WeChatLoginHelper.loginCallback.onFailure(null);
            } else {
                QQLoginInfo loginInfo = new QQLoginInfo();
                loginInfo.openId = presenter.getThirdAuthInfo().authOpenid;
                loginInfo.access_token = presenter.getThirdAuthInfo().authAccessToken;
                WeChatLoginHelper.loginCallback.onSuccess(loginInfo);
                finish();
            }
        }
    }

    @Override
    public void logoutSucceed(String from) {
    }

    @Override
    public void logoutFailed(String from, Throwable error) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        LoginFacade.removeLoginListener(this);
    }

    @Override
    protected void setupEventTracking() {
        EventSDK.setEventParams(findViewById(R.id.tv_forget_pwd_button), "", "", null, null);
        EventSDK.setEventParams(findViewById(R.id.tv_message_login), "", "", null, null);
    }

    @Override
    protected void trackLoginClick() {
    }

    @Override
    protected void trackNextStep() {
        EventTracker.trackEventTyped("", "");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end mark follows it, so the superclass's
        // creation work falls inside the traced span; the other lifecycle overrides use the same
        // bracketing.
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
