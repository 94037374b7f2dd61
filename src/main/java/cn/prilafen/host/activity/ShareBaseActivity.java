/*
 * Supplies a host CommonBaseActivity with sharing dialogs, screenshot monitoring, page-analytics
 * hooks, a welcome-page redirect and its error view. setHostActivity must be called first, since
 * each method reads hostActivity. initScreenshot must run before the screenshot monitor calls, and
 * showTitleMenuDialog must have created titleMenuDialog before shareToChannel or
 * setTitleMenuContent are used. The dialogs call back through shareToSocial and showLongPicDialog,
 * which forward to the same methods the host uses.
 */
package cn.prilafen.host.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.ActivityDelegate;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.screenshot.ScreenshotHelper;
import cn.prilafen.android.lib.base.ui.dialog.LongPicShareFragment;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;
import cn.prilafen.android.lib.base.utils.BaseUtils;
import cn.prilafen.android.lib.base.view.ErrorView;
import cn.prilafen.android.lib.base.view.ErrorPageView;

import com.baidu.mobstat.StatService;

/**
 * 分享操作类
 */

public class ShareBaseActivity extends ActivityDelegate implements LongPicShareFragment.LongPicDialogListener, TitleMenuDialogFragment.SocialShareListener {
    // 分享操作页面
    protected TitleMenuDialogFragment titleMenuDialog;
    // 长图分享窗
    protected LongPicShareFragment longPicDialog;
    // 宿主activity
    protected CommonBaseActivity hostActivity;
    // 截图页面监听工具类
    private ScreenshotHelper screenshotHelper;

    @Override
    public void initScreenshot(Bundle savedInstanceState, View view) {
        // 截页分享
        screenshotHelper = ScreenshotHelper.create(hostActivity, hostActivity, view);
    }

    /**
     * When BaseConfig has no app context, starts the welcome activity by class name if the package
     * manager resolves it, finishes the host and returns true. If resolution fails or any
     * exception is thrown, the host stays open and the method returns false. With a context
     * present, it returns false without doing anything.
     */
    @Override
    public boolean launchWelcomeIfNeeded() {
        boolean launched = false;
        // 应用未初始化时跳转至欢迎页
        if (BaseConfig.getAppContext() == null) {
            try {
                Intent intent = new Intent();
                intent.setClassName(hostActivity, "cn.prilafen.host.splash.WelcomeActivity");
                if (hostActivity.getPackageManager().resolveActivity(intent, 65536) != null) {
                    hostActivity.startActivity(intent);
                    hostActivity.finish();
                    launched = true;
                }
            } catch (Exception e) {
            }
        }
        return launched;
    }

    @Override
    public void startScreenshotMonitor(boolean isActionUp) {
        // Starts monitoring only when the flag is true; a false call does nothing.
        // stopScreenshotMonitor follows the same rule for its flag.
        if (isActionUp) {
            screenshotHelper.startMonitor();
        }
    }

    @Override
    public void stopScreenshotMonitor(boolean isActionDown) {
        if (isActionDown) {
            screenshotHelper.stopMonitor();
        }
    }

    @Override
    public void trackPageResume(String lastPageCode, String currentPageCode, String currentPageId) {
        // The last spm and scm values are copied onto the host before trackPageStart, which reads
        // them back from the host fields, so this page's start event carries the most recently
        // recorded values.
        StatService.onResume(hostActivity);
        hostActivity.mEventRef = StatHelper.getLastSpm();
        hostActivity.mEventScm = StatHelper.getLastScm();
        StatHelper.trackPageStart(lastPageCode, currentPageCode, hostActivity.getClass().getName(), hostActivity.mReferer, hostActivity.mEventRef, hostActivity.mEventScm, currentPageId);
    }

    @Override
    public void trackPagePause(String currentPageCode) {
        // Mirrors trackPageResume: the StatService pause comes first, then the page-leave event
        // for the same page code.
        StatService.onPause(hostActivity);
        StatHelper.trackPageLeave(currentPageCode);
    }

    @Override
    public void shareToChannel(int shareChannel) {
        titleMenuDialog.shareToChannel(shareChannel);
    }

    @Override
    public void showTitleMenuDialog(int shareChannel, Object mBFShareInfo) {
        // Returns silently when the host is destroyed or the info is not a BFShareInfo, leaving
        // titleMenuDialog as it was. A new dialog is built on every call, with this object as both
        // its social-share and its long-picture listener. The channel passed in, not the info's
        // shareScene, goes into the arguments.
        if (BaseUtils.isActivityDestroyed(hostActivity) || !(mBFShareInfo instanceof BFShareInfo)) {
            return;
        }

        BFShareInfo bfShareInfo = (BFShareInfo) mBFShareInfo;
        titleMenuDialog = new TitleMenuDialogFragment();
        titleMenuDialog.setSocialShareListener(this);
        // 长按可保存成图片
        titleMenuDialog.setLongPicListener(this);
        Bundle arguments = new Bundle();
        arguments.putInt("share_channel", shareChannel);
        arguments.putInt("share_way", bfShareInfo.shareType);
        arguments.putParcelable("share_info", bfShareInfo);
        titleMenuDialog.showDialog(hostActivity.getSupportFragmentManager(), arguments);
    }

    @Override
    public void showLongPicFragment(Object mBFShareInfo) {
        // Uses the same guards as showTitleMenuDialog, but the channel comes from the info's
        // shareScene and no listener is attached.
        if (BaseUtils.isActivityDestroyed(hostActivity) || !(mBFShareInfo instanceof BFShareInfo)) {
            return;
        }

        BFShareInfo bfShareInfo = (BFShareInfo) mBFShareInfo;
        longPicDialog = new LongPicShareFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("share_channel", bfShareInfo.shareScene);
        arguments.putInt("share_way", bfShareInfo.shareType);
        arguments.putParcelable("share_info", bfShareInfo);
        longPicDialog.showFromBundle(hostActivity.getSupportFragmentManager(), arguments);
    }

    @Override
    public void shareToSocial(int shareChannel) {
        // Callback from the title menu dialog; it routes back into that dialog's own
        // shareToChannel.
        shareToChannel(shareChannel);
    }

    @Override
    public void showLongPicDialog(BFShareInfo preShareInfo) {
        showLongPicFragment(preShareInfo);
    }

    @Override
    public void setTitleMenuContent(String title, String picUrl, String genUrl, String content) {
        titleMenuDialog.setShareContentUrls(title, picUrl, genUrl, content);
    }

    @Override
    public void setHostActivity(CommonBaseActivity activity) {
        hostActivity = activity;
    }

    @Override
    public ErrorView createErrorPageView() {
        return new ErrorPageView(hostActivity);
    }
}
