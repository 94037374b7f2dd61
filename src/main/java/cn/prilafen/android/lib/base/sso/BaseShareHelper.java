package cn.prilafen.android.lib.base.sso;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 各平台分享/授权登录的公共部分。
 * 网页分享、安装检查、获取用户信息各有两个名字，平台类实现其中一个即可：
 * shareWebLink 转给 shareArticle，isAvailable 转给 isAppInstalled，fetchUserInfo 转给 loginWithUserInfo。
 */
public abstract class BaseShareHelper {

    protected Activity activity;
    protected String appId;
    protected ShareListeners.AuthCallback authListener;
    protected ShareListeners.LoginCallback loginListener;
    protected ShareListeners.AuthCallback authCallback;
    protected ShareListeners.LoginCallback loginCallback;
    protected ShareListeners.ShareResultListener shareResultListener;

    /** 消息 5：客户端未安装，分享以失败结束 */
    protected final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5 && shareResultListener != null) {
                shareResultListener.onShareFail();
            }
        }
    };

    public void init() {
    }

    public void login(ShareListeners.AuthCallback callback) {
    }

    public void fetchUserInfo(ShareListeners.LoginCallback callback) {
        loginWithUserInfo(callback);
    }

    public void loginWithUserInfo(ShareListeners.LoginCallback callback) {
    }

    public abstract void shareImageFile(String summary, String imagePath, ShareListeners.ShareResultListener listener);

    public abstract void shareBitmap(String summary, Bitmap bitmap, ShareListeners.ShareResultListener listener);

    /**
     * @param args 依次为 title, imageUrl, url
     */
    public void shareWebLink(String summary, ShareListeners.ShareResultListener listener, String... args) {
        shareArticle(summary, listener, args);
    }

    public void shareArticle(String summary, ShareListeners.ShareResultListener listener, String... args) {
    }

    public boolean isAvailable() {
        return isAppInstalled();
    }

    public boolean isAppInstalled() {
        return false;
    }

    public String getAppId() {
        return appId;
    }
}
