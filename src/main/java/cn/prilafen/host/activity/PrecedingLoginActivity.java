/*
 * Shows a landing screen before login that lets the user skip straight to the main page, start the
 * regular login, or log in through a third-party route, with an ad image and optional
 * server-configured buttons. initContentView wires the views and adjusts the layout, initData
 * registers the activity with LoginFacade, and onDestroy unregisters it. Every successful route
 * ends in enterMainActivity, which finishes this screen. The regular and face-check routes reach
 * it through loginSucceed, and the third-party route reaches it through its own callback. The
 * lifecycle overrides at the end only wrap the base calls with instrumentation hooks.
 */
package cn.prilafen.host.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.login.LoginListener;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.sso.ShareListeners;
import cn.prilafen.android.lib.base.sso.model.QQLoginInfo;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.user.util.BFLoginImpl;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.utils.BFPushManager;
import cn.prilafen.host.utils.CouponAutoObtainer;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.utils.LogUtils;

import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.bugly.Bugly;

import java.util.List;

/**
 * Registered as a LoginListener from initData until onDestroy, so loginSucceed receives the
 * notifications LoginFacade sends while this screen is alive.
 */
@NBSInstrumented
@Deprecated
public class PrecedingLoginActivity extends BaseActivity implements LoginListener {
    private Button justLookButton;
    private Button loginButton;
    private ConstraintLayout precedLoginLayout;
    /**
     * Made visible by initContentView only when the brand or channel check there passes.
     */
    private TextView huaweiLoginText;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_preceding_login;
    }

    @Override
    protected void initStatusBar(StatusBarConfig config) {
        config.setDarkFont(false, 1.0f).apply();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        justLookButton = (Button) findViewById(R.id.btn_just_look);
        loginButton = (Button) findViewById(R.id.btn_login);
        precedLoginLayout = (ConstraintLayout) findViewById(R.id.cl_preced_login);
        huaweiLoginText = (TextView) findViewById(R.id.tv_huawei_login);

        setOnClickListener(justLookButton, loginButton);

        //加载广告图片
        final ImageView imageView = (ImageView) findViewById(R.id.bfiv_advertise);
        // Glide loads the image asynchronously from the URL saved in HomePrefs.
        Glide.with(mActivity).load(HomePrefs.getLoginAdImageUrl()).into(imageView);

        // Passes the login and just-look buttons again together with the three third-party
        // entries, so clicks on all five arrive in onClick unless initTransformButtons replaces a
        // button's listener next.
        setOnClickListener(
                findViewById(R.id.btn_login),
                findViewById(R.id.btn_just_look),
                findViewById(R.id.tv_qq_login),
                findViewById(R.id.tv_wechat_login),
                huaweiLoginText);

        // Must run after the click wiring: View.setOnClickListener keeps only the last listener,
        // so running it earlier would let the generic handler overwrite the configured one.
        initTransformButtons();

        // The brand is lowercased, so any casing matches. A channel value equal to the fixed
        // string also enables the extra entry.
        if ("huawei".equals(Build.BRAND.toLowerCase()) || "honor".equals(Build.BRAND.toLowerCase()) || "01002200000800000".equals(BaseConfig.getPValue())) {
            huaweiLoginText.setVisibility(View.VISIBLE);

            // clone copies the layout's current constraints, so only the four connections below
            // change before applyTo rewrites the layout. The left divider is pinned to the top and
            // bottom of the newly shown text with its right edge at that text's left, and the
            // neighbouring entry's left edge moves to the same point.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(precedLoginLayout);
            constraintSet.connect(R.id.view_line_left, ConstraintSet.BOTTOM, R.id.tv_huawei_login, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.view_line_left, ConstraintSet.RIGHT, R.id.tv_huawei_login, ConstraintSet.LEFT);
            constraintSet.connect(R.id.view_line_left, ConstraintSet.TOP, R.id.tv_huawei_login, ConstraintSet.TOP);
            constraintSet.connect(R.id.tv_qq_login, ConstraintSet.LEFT, R.id.tv_huawei_login, ConstraintSet.LEFT);
            constraintSet.applyTo(precedLoginLayout);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Clears the first-start flag so later launches read false. The guard skips the write when
        // the flag is already false.
        if (HomePrefs.isHomeFirstStart()) {
            HomePrefs.setHomeFirstStart(false);
        }

        // Paired with removeLoginListener in onDestroy.
        LoginFacade.addLoginListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each third-party entry logs its event where it has one and passes its own auth type to
        // thirdPartyLogin. The regular login goes through LoginFacade and comes back through
        // loginSucceed.
        switch (v.getId()) {
            case R.id.btn_login:
                LoginFacade.startLogin(mActivity);
                break;
            case R.id.btn_just_look:
                // 进入主页
                enterMainActivity();
                break;
            case R.id.tv_qq_login:
                LogUtils.logEvent("090030005005","品宣页QQ登录");
                thirdPartyLogin(20);
                break;
            case R.id.tv_huawei_login:
                thirdPartyLogin(-20);
                break;
            case R.id.tv_wechat_login:
                LogUtils.logEvent("090030005006","品宣页微信登录");
                thirdPartyLogin(11);
                break;
            default:
                super.onClick(v);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows a progress dialog, then asks the router to run the third-party login action with
     * authType placed in the JSON parameters; for example, 11 gives parameters={"authType":11}.
     * The callback closes the dialog on both outcomes. Success goes straight to enterMainActivity.
     * Failure keeps the user here and toasts an error only when the result is a QQLoginInfo with a
     * non-empty message.
     */
    private void thirdPartyLogin(final int authType) {
        showProgressDialog();
        String url = String.format("prilafen://hybrid/action/user/thirdLogin?parameters={\"authType\":%s}", authType);

        UrlRouter.openWithCallback(this, url, new ShareListeners.AuthCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                enterMainActivity();
            }

            @Override
            public void onFailure(Object result) {
                if (result instanceof QQLoginInfo) {
                    String errMsg = ((QQLoginInfo) result).errorMsg;
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.show(mActivity, errMsg);
                    }
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops LoginFacade notifications from reaching this activity once it is destroyed.
        LoginFacade.removeLoginListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK is handled; any other result is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // The "check_face" extra holds a LoginOutput as JSON. Saving it
        // and then notifying LoginFacade triggers loginSucceed, which opens the main page.
        if (100 == requestCode && RESULT_OK == resultCode) {
            String result = data.getStringExtra("check_face");

            if (!TextUtils.isEmpty(result)) {
                try {
                    // The login info and newcomer flag are stored before the notification, so they
                    // are saved by the time loginSucceed moves on. A RuntimeException while
                    // parsing or saving is only logged, which leaves the user on this screen.
                    LoginOutput login = JsonUtils.fromJson(result, LoginOutput.class);
                    BFLoginImpl.saveLoginInfo(login, login.userName);
                    BaseConfig.saveIsNewcomer(login.isNewComer);

                    LoginFacade.notifyLoginSucceed(login.userName, login.token, login.aliasName);
                } catch (RuntimeException e) {
                    Logger.debug("precede", "decode error");
                }

            }
        }


    }

    /**
     * finish() removes this screen from the back stack, so pressing back on the main page does not
     * return here. Every successful path goes through this method.
     */
    private void enterMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void loginSucceed(String userName, String token, Object arg) {
        Logger.debug("prilafen", "PrecedingLoginActivity recieved login success");
        if (arg instanceof String) {
            String clientId = (String) arg;

            BFPushManager.getInstance().bindAlias2(clientId);

            //缓存clientId
            HomePrefs.setAlias(clientId);
            BaseConfig.saveDeviceToken(clientId);
            //监控
            Bugly.setUserId(BaseConfig.getAppContext(), LoginFacade.getUserId());
        }
        // 自动领券
        CouponAutoObtainer.obtainCoupons();

        //获取用户信息
        UrlRouter.open(mActivity, "prilafen://hybrid/action/user/getInfo");
        //跳转到主界面
        enterMainActivity();
    }

    /**
     * Logout events need no handling on this screen.
     */
    @Override
    public void logoutSucceed(String userName) {

    }

    @Override
    public void logoutFailed(String userName, Throwable e) {

    }

    /**
     * 初始化配置按钮
     */
    private void initTransformButtons() {
        // Needs at least two saved details: the first relabels the just-look button and the second
        // the login button. With fewer, or with none saved, both buttons keep their layout text
        // and their onClick behaviour.
        if (HomePrefs.getTransformDetails() != null && HomePrefs.getTransformDetails().size() >= 2) {
            List<LibTransformDetail> transformDetails = HomePrefs.getTransformDetails();
            bindTransformButton(justLookButton, transformDetails.get(0));//马上体验
            bindTransformButton(loginButton, transformDetails.get(1));//登录
        }
    }

    /**
     * 按钮事件绑定
     */
    private void bindTransformButton(final Button button, final LibTransformDetail detail) {
        if (detail != null) {
            button.setText(detail.name);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UrlRouter.open(mActivity, detail.value);
                    LogUtils.logEvent(detail.biEventId, detail.name);
                    if ("prilafen://hybrid/page/host/main".equals(detail.value)) {
                        //跳转主页时关闭本页
                        finish();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Tracing starts before super.onCreate so that creation falls inside the traced span. The
        // other lifecycle overrides bracket their super calls with begin and end hooks in the same
        // way.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(arg0);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
