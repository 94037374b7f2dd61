/*
 * Shows whether the system lets this app post notifications, and lets the user turn three
 * server-side message classes on or off. msgTypeEnabled holds the on state of each class, indexed
 * by class number 1 to 3 (activity, order, system). loadMsgSwitches starts from all on and turns
 * off each class the server lists. toggleMsgSwitch flips one class right away, sends the change,
 * and flips it back if the request fails. onSwitchClicked gates every toggle on the system state
 * read in onResume.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.model.MsgSwitchInput;
import cn.prilafen.android.user.url.UserApi;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class NotificationSettingActivity extends BaseActivity {
    private RelativeLayout notificationJumpLayout;
    private TextView notificationStatusText;
    private ImageView activitySwitch;
    private ImageView orderSwitch;
    private ImageView systemSwitch;

    /**
     * refreshNotificationStatus caches this on every resume; onSwitchClicked and its dialog
     * callback branch on it.
     */
    private boolean notificationsEnabled = false; // 系统通知是否开启
    /**
     * Index 0 is unused; indexes 1 to 3 match the msgClass values sent to the server and the three
     * switch views.
     */
    private boolean[] msgTypeEnabled = new boolean[]{//消息类型是否开启
            false,
            true,//活动
            true,//订单
            true//系统
    };

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_notification_setting;
    }

    @Override
    protected int getTitleResId() {
        return UserResources.StringRes2.user_settings_notification;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        notificationJumpLayout = (RelativeLayout) findViewById(UserResources.Id.rl_notification_jump);
        notificationStatusText = (TextView) findViewById(UserResources.Id.tv_notification_on);
        activitySwitch = (ImageView) findViewById(UserResources.Id.iv_activity_switch);
        orderSwitch = (ImageView) findViewById(UserResources.Id.iv_order_switch);
        systemSwitch = (ImageView) findViewById(UserResources.Id.iv_system_switch);
        // The status row's listener is not set here; refreshNotificationStatus attaches or removes
        // it.
        setOnClickListener(activitySwitch, orderSwitch, systemSwitch);
    }

    @Override
    protected void initData() {
        super.initData();
        // The server state is queried once per creation, not on each resume.
        loadMsgSwitches();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Rechecked on every resume, so the row updates after the user returns from system
        // settings.
        refreshNotificationStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 更新系统通知状态
     */
    private void refreshNotificationStatus() {
        notificationsEnabled = NotificationManagerCompat.from(BaseConfig.getAppContext()).areNotificationsEnabled();
        if (notificationsEnabled) {
            notificationStatusText.setText(getString(UserResources.StringRes2.user_notification_on));
            // With notifications on, the arrow is removed and the row stops reacting to clicks.
            notificationStatusText.setCompoundDrawables(null, null, null, null);
            notificationJumpLayout.setOnClickListener(null);
        } else {
            notificationStatusText.setText(getString(UserResources.StringRes2.user_notification_off));
            final Drawable right = getResources().getDrawable(UserResources.Drawable2.user_icon_arrow_gray_right);
            // setCompoundDrawables draws nothing without bounds, so the arrow gets its minimum
            // size first.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            notificationStatusText.setCompoundDrawables(null, null, right, null);
            notificationJumpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    openAppSettings();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 跳转到系统的应用详情设置页
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        // This action with a package URI opens this app's details page in system settings.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private void loadMsgSwitches() {
        showProgressDialog();
        NetClient.request(mActivity, UserApi.queryMsgSwitchApi, new Object(), new NetCallback<Integer[]>() {
            @Override
            public void onSuccess(Integer[] data, boolean fromCache) {
                handleSwitchList(data, fromCache);
            }

            /**
             * 处理已关闭的消息类型列表
             */
            public void handleSwitchList(Integer[] output, boolean fromCache) {
                dismissProgressDialog();
                // A null list leaves every class on, and the defaults are drawn.
                if (output == null || output.length < 0) {
                    refreshAllSwitches();
                    return;
                }
                // The list names classes that are off. For [2, 7, null], class 2 goes off, 7 is
                // out of range, and null is skipped, so activity and system stay on.
                for (Integer value : output) {
                    if (value == null) {
                        continue;
                    }
                    int msgClass = value;
                    if(msgClass >= msgTypeEnabled.length || msgClass < 0) {
                        continue;
                    }
                    msgTypeEnabled[msgClass] = false;
                }
                refreshAllSwitches();
            }

            @Override
            public void onError(NetError err) {
                // On failure the defaults, all three on, are drawn.
                dismissProgressDialog();
                Logger.log("NotificationSettingActivity", "message type query failed");
                refreshAllSwitches();
            }
        });
    }

    /**
     * 刷新所有的小开关
     */
    private void refreshAllSwitches() {
        // Only classes 1 to 3 have views; index 0 is never drawn.
        refreshSwitch(1);
        refreshSwitch(2);
        refreshSwitch(3);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == UserResources.Id.iv_activity_switch) {
            onSwitchClicked(1);

        } else if (id == UserResources.Id.iv_order_switch) {
            onSwitchClicked(2);

        } else if (id == UserResources.Id.iv_system_switch) {
            onSwitchClicked(3);

        } else {
            // Only views other than the three switches reach the base class handler.
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 切换开关
     *
     * @param msgClass 消息类型
     */
    private void toggleMsgSwitch(final int msgClass) {
        showProgressDialog();
        // Flipped before the request so the icon changes at once; onError flips it back and
        // redraws.
        msgTypeEnabled[msgClass] = !msgTypeEnabled[msgClass];

        MsgSwitchInput msi = new MsgSwitchInput();
        msi.msgClass = msgClass;
        // delFlag is 1 when the class ends up on and 0 when it ends up off.
        msi.delFlag = msgTypeEnabled[msgClass] ? 1 : 0;

        ImageView view = getSwitchView(msgClass);
        // The request is sent only when the class has a switch view, which getSwitchView returns
        // for 1, 2 and 3.
        if (view != null) {
            view.setImageDrawable(getResources().getDrawable(msgTypeEnabled[msgClass]
                    ? UserResources.Drawable2.user_icon_switch_address_on : UserResources.Drawable2.user_icon_switch_address_off));

            NetClient.request(mActivity, UserApi.updateMsgSwitchApi, msi, new NetCallback() {
                @Override
                public void onSuccess(Object output, boolean fromCache) {
                    dismissProgressDialog();
                }

                @Override
                public void onError(NetError err) {
                    dismissProgressDialog();
                    // Restores the value from before the click.
                    msgTypeEnabled[msgClass] = !msgTypeEnabled[msgClass];
                    refreshSwitch(msgClass);
                }
            });
        }
    }

    /**
     * 获取开关控件
     *
     * @param msgClass 消息类型
     * @return 相应消息的开关，如果没有就返回null
     */
    private ImageView getSwitchView(int msgClass) {
        ImageView result = null;
        // Any other class, 0 included, gives null.
        switch (msgClass) {
            case 1:
                result = activitySwitch;
                break;
            case 2:
                result = orderSwitch;
                break;
            case 3:
                result = systemSwitch;
                break;
        }
        return result;
    }

    /**
     * 刷新相应消息类型的开关显示状态
     *
     * @param msgClass 消息类型
     */
    private void refreshSwitch(int msgClass) {
        ImageView view = getSwitchView(msgClass);
        if (view != null) {
            view.setImageDrawable(getResources().getDrawable(msgTypeEnabled[msgClass]
                    ? UserResources.Drawable2.user_icon_switch_address_on : UserResources.Drawable2.user_icon_switch_address_off));
        }
    }

    /**
     * 点击开关时如果系统通知关闭了，就询问用户是否需要打开系统通知；
     * 关闭已开启的消息类型前先让用户确认
     *
     * @param msgClass 消息类型
     */
    private void onSwitchClicked(final int msgClass) {
        // Three cases. With notifications off, a dialog leads to app settings. With notifications
        // on and the class on, the user must confirm before it turns off. With notifications on
        // and the class off, it toggles at once without a dialog.
        String titleText = "";
        String bottomText;
        if (notificationsEnabled) {
            if (msgTypeEnabled[msgClass]) {
                // A class outside 1 to 3 leaves the title empty.
                switch (msgClass) {
                    case 1:
                        titleText = getString(UserResources.StringRes2.user_notification_activity_title);
                        break;
                    case 2:
                        titleText = getString(UserResources.StringRes2.user_notification_order_title);
                        break;
                    case 3:
                        titleText = getString(UserResources.StringRes2.user_notification_system_title);
                        break;
                }
                bottomText = getString(UserResources.StringRes2.user_okay);
            } else {
                toggleMsgSwitch(msgClass);
                return;
            }
        } else {
            titleText = getString(UserResources.StringRes2.user_notification_open_title);
            bottomText = getString(UserResources.StringRes2.user_notification_setting_open);
        }

        CommonDialog2.create(mActivity, titleText,
                bottomText,
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        // Reads notificationsEnabled again when the user confirms, so one callback
                        // serves both the confirm dialog and the settings dialog.
                        if (notificationsEnabled) {
                            toggleMsgSwitch(msgClass);
                        } else {
                            openAppSettings();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }, true, getString(UserResources.StringRes2.user_cancel), true).showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These lifecycle and key overrides only wrap the superclass calls with instrumentation
        // tracing.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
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
