/*
 * Receives one share request from its launching intent, sends it to QQ or Qzone, and reports how
 * it ended over EventBus. The base activity's hooks supply the layout, then getIntentData reads
 * the share info and target, and initData builds both share helpers and starts the share. Both
 * helpers and onActivityResult feed one IUiListener. Each of its callbacks deletes temporary
 * images, posts a sticky LibShareResultEvent and finishes the activity. The static shareBitmap is
 * shared with callers and cleared in onDestroy.
 */
package com.prilafen.app.ui.qqShare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.sso.QqShareHelper;
import cn.prilafen.android.lib.base.sso.ShareListeners;
import cn.prilafen.android.lib.base.sso.TencentShare;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TencentEntryActivity extends CommonBaseActivity implements ShareListeners.ShareResultListener{

    private static final String logTag = TencentEntryActivity.class.getSimpleName();

    private BFShareInfo shareInfo;
    /**
     * 0 selects QQ and any other value selects Qzone. The same test picks the event channel code:
     * 4 for QQ, 8 for Qzone.
     */
    private int shareType = 0;
    private QqShareHelper qqShareHelper;
    private TencentShare qzoneShareHelper;
    /**
     * One listener is shared by both helpers and by onActivityResult, so a result is handled the
     * same way however it arrives.
     */
    private IUiListener shareListener;

    /**
     * Static so a caller can hand over a bitmap before starting the activity. When present, it is
     * used instead of the image path in shareInfo.
     */
    public static Bitmap shareBitmap;

    @Override
    protected int getContentLayout() {
        return R.layout.lib_layout_transparent_bg;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent extra = getIntent();
        if(extra != null){
            // With no intent, shareInfo stays null and shareType stays 0. initData then wires the
            // listeners and calls shareViaQq, which does nothing for a null shareInfo.
            shareInfo = (BFShareInfo) extra.getParcelableExtra("share_info");
            shareType = extra.getIntExtra("share_type", 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference stops a later share from picking up this bitmap and drops
        // the reference when the activity goes away.
        shareBitmap = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes of the QQ and Qzone share screens
        if (requestCode == 10103 || requestCode == 10104) {
            // The SDK decodes the returned data and calls onComplete, onError or onCancel on
            // shareListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        qqShareHelper = new QqShareHelper(this);
        qzoneShareHelper = new TencentShare(this);
        // Needs getIntentData to have run first, because shareType chooses both the helper and the
        // channel code used below.
        shareListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // Both helpers are cleaned whichever one ran, since the listener does not track
                // which one made a temporary image.
                qqShareHelper.cleanTempImage();
                qzoneShareHelper.clearTempImage();
                // Sticky, so a subscriber that registers after this activity finishes still gets
                // the last result. For example, shareType 1 completing posts
                // LibShareResultEvent(8, 1).
                EventBus.getDefault().postSticky(new LibShareResultEvent(shareType == 0 ? 4 : 8, 1));
                finish();
            }

            @Override
            public void onError(UiError error) {
                qqShareHelper.cleanTempImage();
                qzoneShareHelper.clearTempImage();
                Logger.e(logTag, error.errorMessage);
                EventBus.getDefault().postSticky(new LibShareResultEvent(shareType == 0 ? 4 : 8, 2));
                finish();
            }

            @Override
            public void onCancel() {
                qqShareHelper.cleanTempImage();
                qzoneShareHelper.clearTempImage();
                EventBus.getDefault().postSticky(new LibShareResultEvent(shareType == 0 ? 4 : 8, 0));
                finish();
            }
        };
        // Both helpers get the listener before any share call below, so every callback from either
        // target reaches it.
        qqShareHelper.setListener(shareListener);
        qzoneShareHelper.setListener(shareListener);
        if(shareType == 0)
            shareViaQq();
        else
            shareViaQzone();
    }

    /**
     * For shareInfo.shareType 0, 2 and 3 only a toast is shown. No result event is posted and the
     * activity is not finished. Values not listed do nothing.
     */
    private void shareViaQq(){
        if (shareInfo != null) {
            switch (shareInfo.shareType) {
                case 0:
                    ToastUtils.show(TencentEntryActivity.this, getString(R.string.lib_no_support));
                    break;
                case 1:
                    // Case 1 shares an image: the in-memory bitmap when set, otherwise the file
                    // named by shareImageUrl. Case 4 shares a web link built from the title,
                    // description, image and URL.
                    if(null != shareBitmap)
                        qqShareHelper.shareBitmap(shareInfo.shareTitle, shareBitmap, TencentEntryActivity.this);
                    else
                        qqShareHelper.shareImageFile(shareInfo.shareTitle, shareInfo.shareImageUrl, TencentEntryActivity.this);
                    break;
                case 2:
                    ToastUtils.show(TencentEntryActivity.this, getString(R.string.lib_no_support));
                    break;
                case 3:
                    ToastUtils.show(TencentEntryActivity.this, getString(R.string.lib_no_support));
                    break;
                case 4:
                    qqShareHelper.shareWebLink(shareInfo.shareDescription, TencentEntryActivity.this, shareInfo.shareTitle, shareInfo.shareImageUrl,
                            shareInfo.shareWebUrl);
                    break;
            }
        }
    }

    private void shareViaQzone(){
        if (shareInfo != null) {
            switch (shareInfo.shareType) {
                case 0:
                    ToastUtils.show(TencentEntryActivity.this, getString(R.string.lib_no_support));
                    break;
                case 1:
                    // Same case mapping as shareViaQq, but through the Qzone helper, whose web
                    // case goes through shareArticle.
                    if(null != shareBitmap)
                        qzoneShareHelper.shareBitmap(shareInfo.shareTitle, shareBitmap, TencentEntryActivity.this);
                    else
                        qzoneShareHelper.shareImageFile(shareInfo.shareTitle, shareInfo.shareImageUrl, TencentEntryActivity.this);
                    break;
                case 2:
                    ToastUtils.show(TencentEntryActivity.this, getString(R.string.lib_no_support));
                    break;
                case 3:
                    ToastUtils.show(TencentEntryActivity.this, getString(R.string.lib_no_support));
                    break;
                case 4:
                    qzoneShareHelper.shareArticle(shareInfo.shareDescription, TencentEntryActivity.this, shareInfo.shareTitle, shareInfo.shareImageUrl,
                            shareInfo.shareWebUrl);
                    break;
            }
        }
    }

    /**
     * These ShareResultListener methods are empty. Share outcomes are reported only through
     * shareListener.
     */
    @Override
    public void onShareStart() {

    }

    public void onShareSuccess() {

    }

    @Override
    public void onShareFail() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below only brackets the super call with performance-tracing
        // hooks, so changes to behaviour belong in the other methods.
        NBSTraceEngine.startTracing(getClass().getName());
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
