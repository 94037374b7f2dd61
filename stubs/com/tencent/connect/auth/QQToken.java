// Stand-in for the QQ open SDK (not served): QQ is never installed here; every share or sign-in ends cancelled.
package com.tencent.connect.auth;

/** The sign-in token; never signed in here, so it holds no open id. */
public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return null;
    }
}
