// Stand-in for the QQ open SDK (not served): QQ is never installed here; every share or sign-in ends cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** No QQ result ever comes back to an activity here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Never signed in: QQ is not installed, so sign-in ends cancelled. */
    public void login(Activity activity, String scope, IUiListener listener) {
        cancelled(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        cancelled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        cancelled(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        cancelled(listener);
    }

    public void logout(Context context) {
    }

    private static void cancelled(IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
