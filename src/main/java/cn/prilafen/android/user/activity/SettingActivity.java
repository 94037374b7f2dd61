/*
 * Settings screen whose rows each log a StatHelper event, then open a page chosen from LoginFacade
 * state, such as set versus modify for the login and pay passwords. Logout and cache clearing go
 * through confirmation dialogs, and logout is offered only once a login password exists. Changing
 * the phone number requires a pay password for logged-in users. It then fetches the allowed
 * verification types, stores them in FeatureSwitchUtil and hands off to VerificationRouter. Logout
 * clears local user data whether or not the server call succeeds, and dialogs are dismissed when
 * the activity is destroyed.
 */
package cn.prilafen.android.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.customerservice.LibCustomerServiceUtil;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.webview.FishWebview;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.model.VertificationTypeOutput;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.util.FeatureSwitchUtil;
import cn.prilafen.android.user.util.PayPwdPrefs;
import cn.prilafen.android.user.util.PhoneMasker;
import cn.prilafen.android.user.util.VerificationRouter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.List;

/**
 * 我的设置
 */
@NBSInstrumented
public class SettingActivity extends BaseActivity {

    private TextView loginPwdView;
    private TextView payPwdView;
    private TextView addressView;
    private TextView logoutView;
    private TextView aboutView;
    private TextView permissionSetView;
    private TextView notificationView;
    private TextView thirdAccountView;
    private TextView resetPhoneView;
    private TextView userPhoneView, userInfoView;
    private TextView clearCacheView;
    /**
     * Shared by showLogoutDialog and showClearCacheDialog, each of which stores a new dialog here.
     * Their callbacks dismiss whatever the field holds when clicked, and dismissDialogs nulls it
     * on destroy.
     */
    private CommonDialog2 logoutDialog;
    /**
     * Built on the first logout attempt without a login password and reused by later attempts
     * until dismissDialogs clears it.
     */
    private CommonDialog2 setPwdDialog;

    @Override
    protected String getTracePageId() {
        return "1010900006";
    }

    @Override
    protected int getTitleResId() {
        return UserResources.StringRes2.user_settings;
    }

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_setting;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        userInfoView = (TextView) findViewById(UserResources.Id.tv_user_info);
        loginPwdView = (TextView) findById(UserResources.Id.tv_login_pwd);
        payPwdView = (TextView) findById(UserResources.Id.tv_pay_pwd);
        addressView = (TextView) findById(UserResources.Id.tv_address);
        logoutView = (TextView) findById(UserResources.Id.tv_log_out);
        aboutView = (TextView) findById(UserResources.Id.tv_about_bf);
        notificationView = (TextView) findById(UserResources.Id.tv_notification);
        thirdAccountView = (TextView) findViewById(UserResources.Id.tv_third_account);
        resetPhoneView = (TextView) findViewById(UserResources.Id.tv_reset_phone);
        userPhoneView = (TextView) findViewById(UserResources.Id.tv_user_phone_number);
        clearCacheView = (TextView) findViewById(UserResources.Id.tv_clear_cache);
        permissionSetView = (TextView) findViewById(UserResources.Id.tv_permission_set);

        // Set once here and refreshed in onResume, so a number changed on another page shows after
        // returning.
        userPhoneView.setText(PhoneMasker.mask(LoginFacade.getPhoneNumber()));

        setOnClickListener(userInfoView, loginPwdView, payPwdView, addressView, logoutView, aboutView,
                notificationView, thirdAccountView, resetPhoneView, clearCacheView, permissionSetView);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // Every branch except clear cache and permission settings logs an event with a fixed id
        // and label before acting.
        int id = v.getId();
        if (id == UserResources.Id.tv_login_pwd) { //登录密码
            StatHelper.trackEventTyped("101090000600020000", "登录密码");
            // Without a login password, the phone number goes to SetPasswordActivity under
            // phone_num; with one, ModifyLoginPwdActivity opens with no extras.
            if (!LoginFacade.isLoginPwdSet()) {
                Intent intent = new Intent();
                intent.putExtra("phone_num", LoginFacade.getPhoneNumber());
                intent.setClass(mActivity, SetPasswordActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(mActivity, ModifyLoginPwdActivity.class);
                startActivity(intent);
            }

        } else if (id == UserResources.Id.tv_user_info) {
            StatHelper.trackEventTyped("101090000600010000", "个人资料");
            Intent intent = new Intent(mActivity, UserInfoActivity.class);
            mActivity.startActivity(intent);
        } else if (id == UserResources.Id.tv_pay_pwd) { //支付密码
            StatHelper.trackEventTyped("101090000600030000", "支付密码");
            Intent intent = new Intent();
            // No pass_type extra is added, so SetPayPasswordActivity falls back to
            // LoginFacade.isPayPwdSet(). That is false on this branch, which yields type 1.
            if (!LoginFacade.isPayPwdSet()) {
                intent.setClass(mActivity, SetPayPasswordActivity.class);
            } else {
                intent.setClass(mActivity, ModifyPayPasswordActivity.class);
            }
            startActivity(intent);

        } else if (id == UserResources.Id.tv_address) { //收货地址管理
            StatHelper.trackEventTyped("101090000600070000", "收货地址管理");
            Intent intent = new Intent();
            intent.setClass(mActivity, AddressListActivity.class);
            startActivity(intent);
        } else if (id == UserResources.Id.tv_log_out) { //退出登录
            StatHelper.trackEventTyped("101090000600100000", "退出登录");
            // Logout is held back until a login password exists; the prompt's confirm leads to
            // startSetPasswordPage instead of the server logout.
            if (!LoginFacade.isLoginPwdSet()) { //未设置登录密码
                showSetLoginPwdDialog();
            } else {
                showLogoutDialog();
            }
        } else if (id == UserResources.Id.tv_about_bf) { //关于页面
            StatHelper.trackEventTyped("101090000600090000", "关于示例应用");
            Intent intent = new Intent();
            intent.setClass(mActivity, AboutActivity.class);
            startActivity(intent);
        } else if (id == UserResources.Id.tv_notification) { //新消息通知设置
            StatHelper.trackEventTyped("101090000600050000", "新消息通知");
            Intent intent = new Intent();
            intent.setClass(mActivity, NotificationSettingActivity.class);
            startActivity(intent);
        } else if (id == UserResources.Id.tv_third_account) { //绑定第三方账号
            StatHelper.trackEventTyped("101090000600080000", "关联账号");
            Intent intent = new Intent();
            intent.setClass(mActivity, ThirdAccountActivity.class);
            startActivity(intent);
        } else if (id == UserResources.Id.tv_reset_phone) { //更换手机号
            StatHelper.trackEventTyped("101090000600040000", "更换手机号");
            onResetPhoneClick();

        } else if (id == UserResources.Id.tv_clear_cache) {
            showClearCacheDialog();
        } else if (id == UserResources.Id.tv_permission_set) {
            openPermissionSetting();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    private void openPermissionSetting() {
        Intent intent = new Intent();
        intent.setClass(mActivity, PermissionSettingActivity.class);
        startActivity(intent);
    }

    private void onResetPhoneClick() {
        // Logged-out users go to the verification request, and so do logged-in users with a pay
        // password; only logged-in users without one see the set-pay-password prompt.
        if (!LoginFacade.isLogin() || LoginFacade.isPayPwdSet()) {
            requestVerificationType();
        } else { // 无支付密码
            showSetPayPwdHint();
        }
    }

    /**
     * 可验证方式
     */
    private void requestVerificationType() {
        showProgressDialog();
        // The request carries an empty Object as its body.
        NetClient.request(this, UserApi.verificationTypeApi, new Object(),
                new NetCallback<VertificationTypeOutput>() {
                    @Override
                    public void onSuccess(VertificationTypeOutput response, boolean isFromAnyExtension) {
                        // 可验证方式
                        onVerificationTypeLoaded(response, isFromAnyExtension);
                    }

                    // Called only from onSuccess. A null output just dismisses the progress
                    // dialog, leaving FeatureSwitchUtil and navigation untouched.
                    public void onVerificationTypeLoaded(VertificationTypeOutput output,
                                                         boolean isFromAnyExtension) {
                        dismissProgressDialog();
                        if (output != null) {
                            final int verificationType = Integer.valueOf(output.verificationType);
                            FeatureSwitchUtil.setVerificationTypes(output.allTypes);
                            // Multi-verification is on only for more than one type. A null list,
                            // an empty list or a single entry all give false; for example, two
                            // types give true and one gives false.
                            if (output.allTypes != null && output.allTypes.size() > 1) {
                                FeatureSwitchUtil.setMultiVerification(true); // 有两种以上认证方式
                            } else {
                                FeatureSwitchUtil.setMultiVerification(false); // 默认是一种认证方式
                            }

                            // mActivity is cast to BaseActivity for VerificationRouter; the type
                            // parsed above picks the flow started for the stored phone number.
                            VerificationRouter.start(LoginFacade.getPhoneNumber(), (BaseActivity) mActivity, verificationType);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        dismissProgressDialog();
                        // Failure resets both switches so values from an earlier successful load
                        // do not remain.
                        FeatureSwitchUtil.setVerificationTypes((List) null);
                        FeatureSwitchUtil.setMultiVerification(false);
                        ToastUtils.show(mActivity, error.getErrorMsg());
                    }
                });
    }


    private void showSetPayPwdHint() {
        // Confirm opens the pay-password page through UrlRouter; cancel only closes the dialog.
        CommonDialog2.create(mActivity, getString(UserResources.StringRes2.user_hint_not_set_pay_password),
                getString(UserResources.StringRes2.user_set_now),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        UrlRouter.open(SettingActivity.this, "prilafen://hybrid/page/user/setpaypwd");
                    }

                    @Override
                    public void onCancel() {
                    }
                }, true, getString(UserResources.StringRes2.user_cancel), false).show();
    }

    //退出登录
    private void showLogoutDialog() {
        logoutDialog = CommonDialog2.create(mActivity,
                getString(UserResources.StringRes2.user_logout), getString(UserResources.StringRes2.user_logout_ok),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        requestLogout();
                        logoutDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        logoutDialog.dismiss();
                    }
                }, true, getString(UserResources.StringRes2.user_logout_cancel), true);
        logoutDialog.show();
    }

    private void showSetLoginPwdDialog() {
        if (setPwdDialog == null) {
            setPwdDialog = CommonDialog2.create(mActivity,
                    getString(UserResources.StringRes2.user_logout_set_pwd), getString(UserResources.StringRes2.user_logout_set_pwd_ok),
                    new CommonDialog2.DialogCallback() {
                        @Override
                        public void onComplete() {
                           // Opens SetPasswordActivity with login_is_exit set, then closes this
                           // prompt.
                           startSetPasswordPage();
                           setPwdDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            setPwdDialog.dismiss();
                        }
                    }, true, getString(UserResources.StringRes2.user_logout_cancel), true);
        }
        setPwdDialog.show();
    }

    private void showClearCacheDialog() {
        logoutDialog = CommonDialog2.create(mActivity,
                getString(UserResources.StringRes2.user_settings_clear_cache_title), getString(UserResources.StringRes2.user_okay),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        clearWebCache();
                        logoutDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        logoutDialog.dismiss();
                    }
                }, true, getString(UserResources.StringRes2.user_cancel), true);
        logoutDialog.show();
    }

    private void clearWebCache() {

        // A temporary FishWebview is created only to clear cache, history and form data, then
        // destroyed straight after.
        FishWebview webview = new FishWebview(this);
        webview.clearCache(true);

        webview.clearHistory();
        webview.clearFormData();
        webview.destroy();

        // Context.getDir creates the named directory if it is missing, so these two exist checks
        // find it and delete it. The Chromium folder below is a plain path and may be absent.
        File webcacheDir = new File(getDir("webcache", Context.MODE_PRIVATE).getPath());
        File webViewCacheDir = new File(getDir("webview", Context.MODE_PRIVATE).getPath());

        File cacheDir = new File(getCacheDir().getAbsolutePath() + "/org.chromium.android_webview");


        //删除webview 缓存
        if (webcacheDir.exists()) {
            deleteFile(webcacheDir);
        }

        if (webViewCacheDir.exists()) {
            deleteFile(webViewCacheDir);
        }

        if (cacheDir.exists()) {
            deleteFile(cacheDir);
        }

    }

    /**
     * Overloads, not overrides, Context.deleteFile(String). Directories are emptied depth-first
     * before removal because File.delete fails on a non-empty directory. Return values are
     * ignored, so anything that cannot be deleted is passed over silently.
     */
    public void deleteFile(java.io.File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }


    /**
     * 重置登陆密码
     */
    public void startSetPasswordPage() {
        String phoneNum = LoginFacade.getPhoneNumber();
        Intent intent = new Intent(SettingActivity.this,
                SetPasswordActivity.class);
        intent.putExtra("phone_num", phoneNum);
        // Unlike the login-password row, which sends only phone_num, this launch also adds
        // templateId 0 and login_is_exit true.
        intent.putExtra("templateId", 0);
        intent.putExtra("login_is_exit", true);
        startActivity(intent);

    }

    /**
     * Both callbacks clear user info, open the main host page, start login, dismiss the progress
     * dialog and reset the stored pay-password prompt time to 0. The user is therefore signed out
     * locally even when the server call fails.
     */
    private void requestLogout() {
        showProgressDialog();
        NetClient.request(mActivity, UserApi.logoutApi, new Object(),
                new NetCallback() {
                    @Override
                    public void onSuccess(Object response, boolean isFromAnyExtension) {
                        LoginFacade.clearUserInfo();
                        UrlRouter.open(mActivity, "prilafen://hybrid/page/host/main");
                        // Only the success path calls LoginFacade.onLogout, logs out of customer
                        // service and ends the Tencent SDK session; the failure path reports the
                        // error through onLogoutFailed instead.
                        LoginFacade.onLogout("");
                        LoginFacade.startLogin(mActivity);
                        LibCustomerServiceUtil.userLogout();
                        dismissProgressDialog();
                        PayPwdPrefs.setLastPromptTime(0L);
                        Tencent.createInstance("YOUR_QQ_APP_ID", mActivity.getApplicationContext())
                                .logout(mActivity);
                    }

                    @Override
                    public void onError(NetError error) {
                        LoginFacade.clearUserInfo();
                        UrlRouter.open(mActivity, "prilafen://hybrid/page/host/main");
                        LoginFacade.onLogoutFailed("", error);
                        LoginFacade.startLogin(mActivity);
                        dismissProgressDialog();
                        PayPwdPrefs.setLastPromptTime(0L);
                    }
                });

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // A null number leaves the text set earlier unchanged.
        if (LoginFacade.getPhoneNumber() != null) {
            userPhoneView.setText(PhoneMasker.mask(LoginFacade.getPhoneNumber()));
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps no dialog attached to the destroyed activity's window, and nulling
        // the fields drops the references.
        dismissDialogs();
    }

    private void dismissDialogs() {
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }

        if (setPwdDialog != null) {
            setPwdDialog.dismiss();
            setPwdDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // trace.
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
