package cn.prilafen.android.lib.base.sso;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 钉钉授权登录。钉钉 SDK 不在本工程中，授权与获取用户信息都以失败回调结束。
 */
public class DingTalkShareHelper extends BaseShareHelper {

    public DingTalkShareHelper(Activity activity) {
        this.activity = activity;
        this.appId = ShareConfig.getInstance().getDingTalkAppId();
    }

    @Override
    public void login(ShareListeners.AuthCallback callback) {
        if (callback != null) {
            callback.onFailure(null);
        }
    }

    @Override
    public void fetchUserInfo(ShareListeners.LoginCallback callback) {
        if (callback != null) {
            callback.onFailure(null);
        }
    }

    @Override
    public void shareImageFile(String summary, String imagePath, ShareListeners.ShareResultListener listener) {
    }

    @Override
    public void shareBitmap(String summary, Bitmap bitmap, ShareListeners.ShareResultListener listener) {
    }
}
