/*
 * Shows the user's avatar full screen in a PhotoDraweeView, loaded from the URL in LibEnvironment.
 * When that URL is empty, a bundled round logo is shown instead. The back icon closes the screen,
 * and the status bar is set up against this layout's own title bar instead of the base one.
 */
package cn.prilafen.android.user.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.lib.base.LibEnvironment;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.view.photodrawee.PhotoDraweeView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class AvatarActivity extends BaseActivity {


    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_avatar;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        PhotoDraweeView photoDraweeView = (PhotoDraweeView) findViewById(UserResources.Id.iv_avatar_big);
        // TextUtils.isEmpty treats both null and "" as no avatar; the URL is read again from
        // LibEnvironment when parsed.
        if (!TextUtils.isEmpty(LibEnvironment.getAvatarUrl())) {
            photoDraweeView.setImageURI(Uri.parse(LibEnvironment.getAvatarUrl()));
        } else {
            photoDraweeView.setImageResId(UserResources.Drawable2.user_icon_logo_circle);
        }
        // The back icon just finishes the activity; `this` passed to instrumentation here is the
        // anonymous listener, not the activity.
        findViewById(UserResources.Id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initStatusBar(StatusBarConfig config) {
        // Replaces the base status bar setup: the ll_title view is given to the config as the
        // title bar, dark status-bar text is requested, and the chain ends with init().
        config.titleBar(findViewById(UserResources.Id.ll_title), true).statusBarDarkFont(true, 1.0f).init();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Instrumentation calls wrap each lifecycle method below: the begin call comes before
        // super and the end call after it.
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
