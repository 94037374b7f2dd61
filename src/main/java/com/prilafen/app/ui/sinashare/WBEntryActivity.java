/*
 * Shares one item to Weibo as soon as the activity is created and reports the result as a sticky
 * EventBus event on channel 16. onCreate installs the SDK with the configured app key, creates and
 * registers the share handler, and wraps it in a ShareLauncher. It then reads the share info from
 * the intent and dispatches on its shareType. Weibo returns the outcome as a new intent, which
 * onNewIntent hands back to the handler. The handler then calls one of the onWbShare callbacks,
 * and each of them posts the event and finishes.
 */
package com.prilafen.app.ui.sinashare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.sso.ShareConfig;
import cn.prilafen.android.lib.base.sso.ShareLauncher;
import cn.prilafen.android.lib.base.sso.ShareListeners;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class WBEntryActivity extends Activity implements ShareListeners.ShareResultListener, WbShareCallback{

    private WbShareHandler shareHandler;
    private BFShareInfo shareInfo;
    private ShareLauncher shareLauncher;
    /**
     * Static hand-off from the caller. When set, shareByType shares this bitmap instead of the
     * local image path, and onDestroy clears it.
     */
    public static Bitmap shareBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_layout_transparent_bg);

        // The SDK is installed with this auth info before the share handler is created and
        // registered. The handler is then given to ShareLauncher, which performs the actual share
        // calls.
        AuthInfo authInfo = new AuthInfo(WBEntryActivity.this, ShareConfig.getInstance().getSinaAppKey(),
                "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        WbSdk.install(this, authInfo);
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        shareHandler.setProgressColor(ContextCompat.getColor(this, R.color.base_ui_app_default_end_color));
        shareLauncher = new ShareLauncher(this, shareHandler);

        // Must run before shareByType, which does nothing while shareInfo is null.
        readShareInfo();
        shareByType();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void readShareInfo() {
        Intent extras = getIntent();
        if(extras != null){
            shareInfo = (BFShareInfo) extras.getParcelableExtra("share_info");
        }
    }

    @Override
    protected void onDestroy() {
        shareBitmap = null;
        super.onDestroy();
    }

    private void shareByType() {
        if (shareInfo != null) {
            // Case 1 shares an image and case 4 a web page. For 0, 2 and 3 only a toast appears:
            // no event is posted and the activity stays open. Any other value does nothing.
            switch (shareInfo.shareType) {
                case 0:
                    ToastUtils.show(WBEntryActivity.this, getString(R.string.lib_no_support));
                    break;
                case 1:
                    if (null != shareBitmap)
                        shareLauncher.shareBitmap(shareInfo.shareTitle, shareBitmap, WBEntryActivity.this);
                    else
                        shareLauncher.shareLocalImage(shareInfo.shareTitle, shareInfo.shareImageUrl, WBEntryActivity.this);
                    break;
                case 2:
                    ToastUtils.show(WBEntryActivity.this, getString(R.string.lib_no_support));
                    break;
                case 3:
                    ToastUtils.show(WBEntryActivity.this, getString(R.string.lib_no_support));
                    break;
                case 4:
                    shareLauncher.shareWebPage(shareInfo.shareDescription, WBEntryActivity.this, shareInfo.shareTitle, shareInfo.shareImageUrl,
                            shareInfo.shareWebUrl);
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The handler reads the Weibo result from the delivered intent and calls back into this
        // activity through WbShareCallback.
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onShareStart() {

    }

    public void onShareSuccess() {

    }

    @Override
    public void onShareFail() {

    }

    @Override
    public void onWbShareSuccess() {
        // Channel 16 with status 1. Being sticky, the event stays available to subscribers that
        // register after this activity finishes.
        EventBus.getDefault().postSticky(new LibShareResultEvent(16, 1));
        finish();
    }

    @Override
    public void onWbShareCancel() {
        // Cancel posts status 2 on channel 16 and then finishes.
        EventBus.getDefault().postSticky(new LibShareResultEvent(16, 2));
        finish();
    }

    @Override
    public void onWbShareFail() {
        // Failure posts status 0 on channel 16 and then finishes.
        EventBus.getDefault().postSticky(new LibShareResultEvent(16, 0));
        finish();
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
