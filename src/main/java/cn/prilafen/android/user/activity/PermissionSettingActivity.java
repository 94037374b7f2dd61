/*
 * Shows whether location, camera, storage and microphone access are held, and any of the four rows
 * opens the system permission screen. initContentView binds each row and its status label and
 * registers the rows for clicks. onResume calls refreshPermissionStatus every time the page comes
 * back to the front, so a change made in system settings shows when the user returns. A group
 * counts as on when any one of its permissions is held, and that one flag sets the label's text
 * and color.
 */
package cn.prilafen.android.user.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.util.permission.PermissionSettingsHelper;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 权限设置界面
 */
@NBSInstrumented
public class PermissionSettingActivity extends BaseActivity {

    /**
     * Each row and label come as a pair: the row opens settings and the label shows the state. The
     * location label keeps the field name notificationStatusText.
     */
    private RelativeLayout locationJumpLayout; //定位状态跳转
    private TextView notificationStatusText; //定位状态显示的文字内容
    private RelativeLayout cameraJumpLayout; //相机状态跳转
    private TextView cameraStatusText; //相机状态的显示内容
    private RelativeLayout fileJumpLayout; //文件状态跳转内容
    private TextView fileStatusText; //文件状态显示的内容
    private RelativeLayout micJumpLayout; //录音状态跳转内容
    private TextView micStatusText; //录音状态显示内容

    @Override
    protected int getTitleResId() {
        return UserResources.string.user_settings_permission;
    }

    @Override
    protected int getContentLayout() {
        return UserResources.layout.user_activity_permission_setting;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        locationJumpLayout = findViewById(UserResources.id.rl_location_jump);
        notificationStatusText = findViewById(UserResources.id.tv_notification_on);
        cameraJumpLayout = findViewById(UserResources.id.rl_camera_jump);
        cameraStatusText = findViewById(UserResources.id.tv_camera_on);
        fileJumpLayout = findViewById(UserResources.id.rl_file_jump);
        fileStatusText = findViewById(UserResources.id.tv_file_on);
        micJumpLayout = findViewById(UserResources.id.rl_mic_jump);
        micStatusText = findViewById(UserResources.id.tv_mic_on);
        // The rows must be registered here, or onClick never receives their taps.
        setOnClickListener(locationJumpLayout, cameraJumpLayout, fileJumpLayout, micJumpLayout);
    }

    @Override
    protected void onResume() {
        // The refresh runs after super.onResume and between the begin and end calls, so the views
        // from initContentView exist and the refresh falls inside the measured resume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        refreshPermissionStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All four rows open the same settings screen. Any other view goes to the BaseActivity
        // handling.
        if (v.getId() == UserResources.id.rl_location_jump
                || v.getId() == UserResources.id.rl_camera_jump
                || v.getId() == UserResources.id.rl_file_jump
                || v.getId() == UserResources.id.rl_mic_jump) {
            try {
                // Reflection exceptions from the helper are swallowed, so a failing tap leaves the
                // user on this page with no message.
                PermissionSettingsHelper.openPermissionSettings(mActivity);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                //异常忽略
            }
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void refreshPermissionStatus() {
        // One permission is enough: coarse alone or fine alone turns location on, and read alone
        // or write alone turns storage on.
        boolean isOpenLocation = isAnyPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        setPermissionStatus(notificationStatusText, locationJumpLayout, isOpenLocation);
        boolean isOpenCamera = isAnyPermissionGranted(Manifest.permission.CAMERA);
        setPermissionStatus(cameraStatusText, cameraJumpLayout, isOpenCamera);
        boolean isOpenFile = isAnyPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setPermissionStatus(fileStatusText, fileJumpLayout, isOpenFile);
        boolean isOpenMicroPhone = isAnyPermissionGranted(Manifest.permission.RECORD_AUDIO);
        setPermissionStatus(micStatusText, micJumpLayout, isOpenMicroPhone);
    }

    /**
     * 是否有任一权限已经获取
     *
     * @param permissions 需要检查的权限
     * @return 是否至少有一个已获取
     */
    private boolean isAnyPermissionGranted(String... permissions) {
        // A null or empty list gives false. The loop stops at the first granted permission: with
        // coarse granted and fine not, it returns true after one check.
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (PermissionUtils.hasPermission(mActivity, permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setPermissionStatus(TextView statusTextView, RelativeLayout jumpLayout, boolean isOpen) {
        // Only the label changes. onClick does not look at this state, so a row opens settings
        // whether access is on or off.
        if (isOpen) {
            //已打开状态
            statusTextView.setText(getString(UserResources.string.user_notification_on));
            statusTextView.setTextColor(getResources().getColor(UserResources.color.gray_9));
        } else {
            //没有打开状态
            statusTextView.setText(getString(UserResources.string.user_go_to_set));
            statusTextView.setTextColor(getResources().getColor(UserResources.color.user_yellow_F0AF05));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class setup is inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart timing brackets super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told before super.onStart runs; the start end-mark comes after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The monitor is told of the stop before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
