/*
 * Shows an update notice with the update text passed in by the caller and a line built from a
 * version name, whose first character is drawn smaller. getIntentData must run before
 * initContentView, because initContentView writes updateContent into its view.
 */
package cn.prilafen.android.user.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.prilafen.android.lib.base.LibEnvironment;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.user.UserResources;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 更新提示Activity
 */
@NBSInstrumented
public class AppVersionTipsActivity extends BaseActivity {

    private TextView versionNameView;
    private String versionName;
    private String updateContent;
    private TextView contentView;

    @Override
    protected int getTitleResId() {
        return UserResources.StringRes2.user_version_tips;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
    }

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_app_version_tips;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Null when the extra is absent; TextView.setText(null) then shows empty text.
        updateContent = getIntent().getStringExtra("UPDATE_CONTENT_NOW");
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        contentView = (TextView) findViewById(UserResources.Id.tv_version_content);
        versionNameView = (TextView) findViewById(UserResources.Id.tv_version_name);

        contentView.setText(updateContent);
        // The name comes from DensityUtils using the library context and is substituted into the
        // user_new_version format string.
        versionName = DensityUtils.getVersionName(LibEnvironment.getContext());
        String vName = String.format(getString(UserResources.StringRes2.user_new_version), versionName);
        SpannableString spannableString = new SpannableString(vName);
        // Scales only the character at index 0 (range 0 to 1) to 60 percent of normal size; the
        // formatted string must have at least one character or setSpan throws. With
        // INCLUSIVE_EXCLUSIVE, text inserted at the start also takes the smaller size.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.6f);
        spannableString.setSpan(relativeSizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        versionNameView.setText(spannableString);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Instrumentation calls wrap the lifecycle methods below, each begin call coming before
        // super and each end call after it.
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
