// Stand-in for the Weibo share SDK (not served): Weibo is never installed here; shares end cancelled.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
