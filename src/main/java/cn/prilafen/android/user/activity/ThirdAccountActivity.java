/*
 * Shows which third-party accounts are bound to the user and lets the user bind or unbind them,
 * with one row each for wechat, tencent and huawei. initContentView finds the rows, hides the
 * huawei row unless a preference enables it, and requests the bind list. showBindInfo then paints
 * each returned account as bound and sets its flag. onClick reads that flag to open either an
 * unbind dialog, which posts the account type and then resets and reloads, or a bind dialog, which
 * routes to a hybrid URL and reloads on success.
 */
package cn.prilafen.android.user.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.sso.ShareListeners;
import cn.prilafen.android.lib.base.sso.model.QQUserInfo;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.model.AccountBindInfo;
import cn.prilafen.android.user.model.RelieveBindInput;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.util.PayPwdPrefs;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.hms.support.api.hwid.SignOutResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * <p>function:三方账号绑定 </p>
 */
@NBSInstrumented
public class ThirdAccountActivity extends BaseActivity {

    /*
      绑定微信账号资源
     */
    private View wechatRow;
    /**
     * These views are looked up in initContentView and stay null until then, so showBindInfo and
     * resetBindState depend on initContentView having run first.
     */
    private ImageView wechatBindIcon;
    private TextView wechatStateText;

    /*
      绑定QQ账号资源
    */
    private View tencentRow;
    private ImageView tencentBindIcon;
    private TextView tencentStateText;

    /*
      绑定华为账号资源
    */
    private View huaweiRow;
    private ImageView huaweiBindIcon;
    private TextView huaweiStateText;


    /*
     账号绑定状态
     */
    private boolean wechatBound = false;
    /**
     * The bound flags start false and steer onClick toward the bind or unbind dialog. showBindInfo
     * only ever sets them to true and resetBindState only clears them, so a flag returns to false
     * only after a successful unbind of that type.
     */
    private boolean tencentBound = false;
    private boolean huaweiBound = false;

    /*
     DialogBox
    */
    private CommonDialog2 wechatBindDialog;
    /**
     * Each dialog stays null until its show method first runs. After that, the same instance is
     * kept for the life of the activity and reused on every later click.
     */
    private CommonDialog2 tencentBindDialog;
    private CommonDialog2 huaweiBindDialog;
    private CommonDialog2 wechatUnbindDialog;
    private CommonDialog2 tencentUnbindDialog;
    private CommonDialog2 huaweiUnbindDialog;



    @Override
    protected int getTitleResId() {
        return UserResources.StringRes2.user_settings_third_account;
    }

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_third_account;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // 账号视图
        wechatRow = findViewById(UserResources.Id.rl_third_wechat);
        tencentRow = findViewById(UserResources.Id.rl_third_tencent);
        huaweiRow = findViewById(UserResources.Id.rl_third_huawei);
        wechatBindIcon = (ImageView)findViewById(UserResources.Id.iv_icon_wechat_bind);
        tencentBindIcon = (ImageView)findViewById(UserResources.Id.iv_icon_tencent_bind);
        huaweiBindIcon = (ImageView)findViewById(UserResources.Id.iv_icon_huawei_bind);
        wechatStateText = (TextView)findViewById(UserResources.Id.tv_third_wechat_state);
        tencentStateText = (TextView)findViewById(UserResources.Id.tv_third_tencent_state);
        huaweiStateText = (TextView)findViewById(UserResources.Id.tv_third_huawei_state);

        // 根据配置决定是否显示华为账号
        if (PayPwdPrefs.isHuaweiAccountEnabled()) {
            huaweiRow.setVisibility(View.VISIBLE);
        } else {
            huaweiRow.setVisibility(View.GONE);
        }

        // 监听
        setOnClickListener(wechatRow, tencentRow, huaweiRow);

        // 初始化数据
        loadBindInfo();
    }

    /**
     * onClick事件监听
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        // The choice is made by view id. Any id other than the three rows does nothing here beyond
        // what super.onClick does.
        int i = view.getId();
        if (i == UserResources.Id.rl_third_wechat) { //微信账号
            // The flag holds the last loaded or reset state. A click made before the bind list has
            // returned sees false and so opens the bind dialog.
            if (wechatBound){
                showWechatUnbindDialog();
            }else{
                showWechatBindDialog();
            }
        } else if (i == UserResources.Id.rl_third_tencent) { //QQ账号
            if (tencentBound){
                showTencentUnbindDialog();
            }else{
                showTencentBindDialog();
            }
        } else if (i == UserResources.Id.rl_third_huawei) { //华为账号
            if (huaweiBound){
                showHuaweiUnbindDialog();
            }else{
                showHuaweiBindDialog();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 解绑微信账号提示框
     */
    private void showWechatUnbindDialog() {
        if (wechatUnbindDialog == null) {
            // The callbacks read the field, which is assigned before showDialog is first called,
            // so it is set by the time onComplete or onCancel can fire.
            wechatUnbindDialog = CommonDialog2.create(mActivity,
                    true,
                    getString(UserResources.StringRes2.user_unbind_wechat_tips),
                    getString(UserResources.StringRes2.user_unbind_account),
                    new CommonDialog2.DialogCallback() {
                        @Override
                        public void onComplete() {
                            // Type 4 is the value this row sends when unbinding, and it is the one
                            // resetBindState matches for the wechat row. The request is
                            // asynchronous, so the dialog closes at once while the progress dialog
                            // covers the call.
                            unbindAccount(4);
                            wechatUnbindDialog.dismissDialog();
                        }

                        @Override
                        public void onCancel() {
                            wechatUnbindDialog.dismissDialog();
                        }
                    }
                    , true
                    ,getString(UserResources.StringRes2.user_cancel)
                    ,false
            );
            // The subtitle is set only when the dialog is first built, because the same instance
            // is shown again on later clicks.
            wechatUnbindDialog.setSubtitle(getString(UserResources.StringRes2.user_unbind_account_tips));
        }
        wechatUnbindDialog.showDialog();
    }

    /**
     * 绑定微信账号提示框
     */
    private void showWechatBindDialog() {
        if (wechatBindDialog == null) {
            wechatBindDialog = CommonDialog2.create(mActivity,
                    getString(UserResources.StringRes2.user_bind_wechat_tips), getString(UserResources.StringRes2.user_open), new CommonDialog2.DialogCallback() {
                        @Override
                        public void onComplete() {
                            wechatBindDialog.dismissDialog();
                            // The parameters value is a JSON object placed in the query string.
                            // Its authType of 11 is what this row sends when binding, and it
                            // differs from the unbind type 4 used above.
                            String url = "prilafen://hybrid/action/user/bindthird?parameters={\"authType\":11}";
                            // Success reloads the whole list instead of setting wechatBound
                            // directly, so the row's state always comes from the server. On
                            // failure, a toast shows only when the object is a QQUserInfo, using
                            // its errorMsg; any other failure object is dropped silently.
                            UrlRouter.navigate(mActivity, url, new ShareListeners.LoginCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    loadBindInfo();
                                }

                                @Override
                                public void onFailure(Object o) {
                                    if (o instanceof QQUserInfo) {
                                        ToastUtils.show(mActivity, ((QQUserInfo) o).errorMsg);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            wechatBindDialog.dismissDialog();
                        }
                    }
            , true
            , getString(UserResources.StringRes2.user_cancel)
            , true);
        }
        wechatBindDialog.showDialog();
    }

    /**
     * 解绑QQ账号提示框
     */
    private void showTencentUnbindDialog() {
        if (tencentUnbindDialog == null) {
            tencentUnbindDialog = CommonDialog2.create(mActivity,
                    true,
                    getString(UserResources.StringRes2.user_unbind_tencent_tips),
                    getString(UserResources.StringRes2.user_unbind_account),
                    new CommonDialog2.DialogCallback() {
                        @Override
                        public void onComplete() {
                            // The value -10 matches the tencent branch in both showBindInfo and
                            // resetBindState.
                            unbindAccount(-10);
                            tencentUnbindDialog.dismissDialog();
                        }

                        @Override
                        public void onCancel() {
                            tencentUnbindDialog.dismissDialog();
                        }
                    }
                    , true
                    ,getString(UserResources.StringRes2.user_cancel)
                    ,false
            );
            tencentUnbindDialog.setSubtitle(getString(UserResources.StringRes2.user_unbind_account_tips));
        }
        tencentUnbindDialog.showDialog();
    }

    /**
     * 绑定QQ账号提示框
     */
    private void showTencentBindDialog() {
        if (tencentBindDialog == null) {
            tencentBindDialog = CommonDialog2.create(mActivity,
                    getString(UserResources.StringRes2.user_bind_tencent_tips), getString(UserResources.StringRes2.user_open), new CommonDialog2.DialogCallback() {
                        @Override
                        public void onComplete() {
                            tencentBindDialog.dismissDialog();
                            // This authType of 20 is the bind value for the tencent row and is not
                            // the -10 used to unbind it.
                            String url = "prilafen://hybrid/action/user/bindthird?parameters={\"authType\":20}";
                            UrlRouter.navigate(mActivity, url, new ShareListeners.LoginCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    loadBindInfo();
                                }

                                @Override
                                public void onFailure(Object o) {
                                    if (o instanceof QQUserInfo) {
                                        ToastUtils.show(mActivity, ((QQUserInfo) o).errorMsg);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            tencentBindDialog.dismissDialog();
                        }
                    }
            , true
            , getString(UserResources.StringRes2.user_cancel)
            , true);
        }
        tencentBindDialog.showDialog();
    }


    /**
     * 解绑华为账号提示框
     */
    public void showHuaweiUnbindDialog() {
        if (huaweiUnbindDialog == null) {
            huaweiUnbindDialog = CommonDialog2.create(mActivity,
                    true,
                    getString(UserResources.StringRes2.user_unbind_huawei_tips),
                    getString(UserResources.StringRes2.user_unbind_account),
                    new CommonDialog2.DialogCallback() {
                        @Override
                        public void onComplete() {
                            // The sign-out call below runs right after the asynchronous unbind
                            // request is issued, so it happens whether or not that request later
                            // succeeds.
                            unbindAccount(-20);
                            huaweiUnbindDialog.dismissDialog();
                            signOutHuawei();
                        }

                        @Override
                        public void onCancel() {
                            huaweiUnbindDialog.dismissDialog();
                        }
                    }
                    , true
                    ,getString(UserResources.StringRes2.user_cancel)
                    ,false
            );
            huaweiUnbindDialog.setSubtitle(getString(UserResources.StringRes2.user_unbind_account_tips));
        }
        huaweiUnbindDialog.showDialog();
    }

    /**
     * 注销华为账号状态
     */
    public void signOutHuawei() {
        HMSAgent.Hwid.signOut(new SignOutHandler() {
            @Override
            public void onResult(int retCode, SignOutResult result) {
            }

        });
    }

    /**
     * 绑定华为账号提示框
     */
    private void showHuaweiBindDialog() {
        if (huaweiBindDialog == null) {
            huaweiBindDialog = CommonDialog2.create(mActivity,
                    getString(UserResources.StringRes2.user_bind_huawei_tips), getString(UserResources.StringRes2.user_open), new CommonDialog2.DialogCallback() {
                        @Override
                        public void onComplete() {
                            huaweiBindDialog.dismissDialog();
                            // Unlike the other two rows, the huawei bind authType equals its
                            // unbind type, -20.
                            String url = "prilafen://hybrid/action/user/bindthird?parameters={\"authType\":-20}";
                            UrlRouter.navigate(mActivity, url, new ShareListeners.LoginCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    loadBindInfo();
                                }

                                @Override
                                public void onFailure(Object o) {
                                    if (o instanceof QQUserInfo) {
                                        ToastUtils.show(mActivity, ((QQUserInfo) o).errorMsg);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            huaweiBindDialog.dismissDialog();
                        }
                    }
                    , true
                    , getString(UserResources.StringRes2.user_cancel)
                    , true);
        }
        huaweiBindDialog.showDialog();
    }


    /**
     * 解绑账号
     */
    public void unbindAccount(final int accountType) {
        // Worked example for accountType 4: a RelieveBindInput with accountType 4 is posted to
        // RELIEVE_BIND. On success the progress dialog closes, resetBindState(4) clears the wechat
        // row if it was bound, and loadBindInfo reopens the progress dialog and repaints. On error
        // only a toast is shown, and the flags and views stay as they were.
        showProgressDialog();
        RelieveBindInput input = new RelieveBindInput();
        input.accountType = accountType;
        NetClient.request(this, UserApi.RELIEVE_BIND, input, new NetCallback<String>() {
            @Override
            public void onSuccess(String s, boolean b) {
                dismissProgressDialog();
                // The reset must come before the reload, because showBindInfo never marks a row
                // unbound. Without it, the unbound row would keep its bound icon, text and flag.
                resetBindState(accountType);
                loadBindInfo();
            }

            @Override
            public void onError(NetError netError) {
                dismissProgressDialog();
                ToastUtils.show(mActivity, netError.getErrorMessage());
            }
        });

    }

    /**
     * 加载绑定信息
     */
    public void loadBindInfo() {
        showProgressDialog();
        // The bind list request sends an empty Object as its body. Its callback is the only path
        // that feeds server data into showBindInfo.
        NetClient.request(this, UserApi.ACCOUNT_BIND_LIST, new Object(), new NetCallback<List<AccountBindInfo>>() {
            @Override
            public void onSuccess(List<AccountBindInfo> accountBindInfos, boolean b) {
                dismissProgressDialog();
                // A null list leaves every row as it was. An empty list passes through but also
                // changes nothing, since showBindInfo only marks rows bound.
                if (accountBindInfos != null) {
                    showBindInfo(accountBindInfos);
                }
            }

            @Override
            public void onError(NetError netError) {
                dismissProgressDialog();
                ToastUtils.show(mActivity, netError.getErrorMessage());
            }
        });
    }

    /**
     * 刷新账号界面
     */
    public void showBindInfo(List<AccountBindInfo> accountInfos) {
        // For each entry, the state text is built first and then sent to a row chosen by
        // accountType. Rows for types missing from the list are not touched, so they keep whatever
        // look they had before.
        for (AccountBindInfo accountInfo : accountInfos) {
            String stateText = null;
            // Example: a nickName of "abc" formats user_account_bind with "abc". A null nickName
            // falls back to the generic user_account_bind_tips string.
            if (accountInfo.nickName != null) {
                stateText = getString(UserResources.StringRes2.user_account_bind, accountInfo.nickName);
            } else {
                stateText = getString(UserResources.StringRes2.user_account_bind_tips);
            }
            // The value -10 goes to the tencent row and -20 to the huawei row. Any other value,
            // including 4, updates the wechat row. Duplicate entries of the same type just repaint
            // that row with the later entry's text.
            if (accountInfo.accountType == -10) {
                tencentBound = true;
                tencentBindIcon.setBackgroundResource(UserResources.Drawable2.user_icon_tencent_bind);
                tencentStateText.setTextColor(getResources().getColor(UserResources.ColorRes2.gray_222222));
                tencentStateText.setText(stateText);
            }else if(accountInfo.accountType == -20){//已绑定华为账号时显示华为账号
                // Visibility is forced on here so that a bound huawei account stays reachable for
                // unbinding even when the preference hid the row in initContentView.
                huaweiRow.setVisibility(View.VISIBLE);
                huaweiBound = true;
                huaweiBindIcon.setBackgroundResource(UserResources.Drawable2.user_icon_huawei_bind);
                huaweiStateText.setTextColor(getResources().getColor(UserResources.ColorRes2.gray_222222));
                huaweiStateText.setText(stateText);
            }else {
                wechatBound = true;
                wechatBindIcon.setBackgroundResource(UserResources.Drawable2.user_icon_wechat_bind);
                wechatStateText.setTextColor(getResources().getColor(UserResources.ColorRes2.gray_222222));
                wechatStateText.setText(stateText);
            }
        }
    }

    /**
     * 刷新账号绑定状态
     */
    private void resetBindState(int accountType) {
        // Each block needs both the row's flag and a matching type. Example: resetBindState(-20)
        // with huaweiBound false changes nothing, and a type other than -10, -20 or 4 clears no
        // row.
        if (tencentBound && accountType == -10) {
            tencentBound = false;
            tencentBindIcon.setBackgroundResource(UserResources.Drawable2.user_icon_tencent_unbind);
            // The red color and the not-bound text are the unbound look, the inverse of the gray
            // color and bound text that showBindInfo applies.
            tencentStateText.setTextColor(getResources().getColor(UserResources.ColorRes2.red_EB5640));
            tencentStateText.setText(getString(UserResources.StringRes2.user_account_not_bind));
        }
        if (huaweiBound && accountType == -20) {
            huaweiBound = false;
            huaweiBindIcon.setBackgroundResource(UserResources.Drawable2.user_icon_huawei_unbind);
            huaweiStateText.setTextColor(getResources().getColor(UserResources.ColorRes2.red_EB5640));
            huaweiStateText.setText(getString(UserResources.StringRes2.user_account_not_bind));
        }
        if (wechatBound && accountType == 4) {
            wechatBound = false;
            wechatBindIcon.setBackgroundResource(UserResources.Drawable2.user_icon_wechat_unbind);
            wechatStateText.setTextColor(getResources().getColor(UserResources.ColorRes2.red_EB5640));
            wechatStateText.setText(getString(UserResources.StringRes2.user_account_not_bind));
        }

    }

    /**
     * This and the following lifecycle overrides wrap the super call with NBS agent tracing calls
     * and add no other behavior. Here tracing starts before super.onCreate runs the base setup,
     * and the end mark follows it.
     */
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
    protected void onRestart() {
        // The restart begin and end marks bracket super.onRestart so the agent can time just that
        // step.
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
        // The agent is told the activity started before super.onStart runs, and the end mark is
        // recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported to the agent before super.onStop runs. No end mark follows it,
        // unlike the other overrides.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
