package cn.prilafen.android.lib.base.activity;

import android.os.Bundle;
import android.view.View;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.view.ErrorView;

/**
 * Activity 委托：CommonBaseActivity 把欢迎页保护、截屏分享监听、页面统计、分享菜单和异常页交给它。
 * 具体实现由宿主应用提供（见 DelegateFactory）。
 */
public abstract class ActivityDelegate implements ActivityBridge {

    public abstract void setHostActivity(CommonBaseActivity activity);

    /**
     * @return 已跳转到欢迎页（宿主页面随之关闭）时返回 true
     */
    public abstract boolean launchWelcomeIfNeeded();

    public abstract void initScreenshot(Bundle savedInstanceState, View view);

    public abstract void startScreenshotMonitor(boolean enabled);

    public abstract void stopScreenshotMonitor(boolean enabled);

    public abstract void trackPageResume(String pageId, String pageName, String attributes);

    public abstract void trackPagePause(String pageId);

    public abstract void shareToChannel(int shareChannel);

    public abstract void showTitleMenuDialog(int shareChannel, Object shareInfo);

    public abstract void showLongPicFragment(Object shareInfo);

    public abstract void setTitleMenuContent(String title, String picUrl, String genUrl, String content);

    public abstract void shareToSocial(int shareChannel);

    public abstract void showLongPicDialog(BFShareInfo shareInfo);

    public abstract ErrorView createErrorPageView();

    // ********************** CommonBaseActivity 的调用 **********************

    public boolean isProtected() {
        return launchWelcomeIfNeeded();
    }

    public void onActivityCreate(Bundle savedInstanceState, View rootView) {
        initScreenshot(savedInstanceState, rootView);
    }

    public void onResume(boolean needScreenShot) {
        startScreenshotMonitor(needScreenShot);
    }

    public void onPause(boolean needScreenShot) {
        stopScreenshotMonitor(needScreenShot);
    }

    public void tracePageStart(String pageId, String pageName, String attributes) {
        trackPageResume(pageId, pageName, attributes);
    }

    public void tracePageEnd(String pageId) {
        trackPagePause(pageId);
    }

    public ErrorView getErrorPageView() {
        return createErrorPageView();
    }

    public void share(int shareChannel) {
        shareToChannel(shareChannel);
    }

    public void showShare(int shareChannel, Object shareInfo) {
        showTitleMenuDialog(shareChannel, shareInfo);
    }

    public void showLongPic(Object shareInfo) {
        showLongPicFragment(shareInfo);
    }

    public void showShareDialog(int shareChannel, BFShareInfo shareInfo) {
        showTitleMenuDialog(shareChannel, shareInfo);
    }

    // ********************** 页面的分享调用 **********************

    @Override
    public void share(int shareChannel, BFShareInfo shareInfo) {
        showTitleMenuDialog(shareChannel, shareInfo);
    }

    @Override
    public void shareWeb(String title, String imageUrl, String webUrl, String description) {
        setTitleMenuContent(title, imageUrl, webUrl, description);
    }

    @Override
    public void shareCompleted(int shareChannel) {
        shareToChannel(shareChannel);
    }

    @Override
    public void setShareContent(String title, String imageUrl, String webUrl, String description) {
        setTitleMenuContent(title, imageUrl, webUrl, description);
    }

    public void setShareData(String title, String imageUrl, String webUrl, String description) {
        setTitleMenuContent(title, imageUrl, webUrl, description);
    }

    @Override
    public void shareTo(int shareChannel) {
        shareToChannel(shareChannel);
    }

    public void shareToPlatform(int shareChannel) {
        shareToChannel(shareChannel);
    }
}
