// Stand-in for the QQ open SDK (not served): QQ is never installed here; every share or sign-in ends cancelled.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
