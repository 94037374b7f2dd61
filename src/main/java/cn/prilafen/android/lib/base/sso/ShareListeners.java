package cn.prilafen.android.lib.base.sso;

/**
 *  分享 回调
 */
public interface ShareListeners {
    /**
     * AuthCallback and LoginCallback have the same shape. The callback type decides which
     * authorize overload runs.
     */
    interface AuthCallback {
        void onSuccess(Object data);

        void onError(Object data);

    }

    interface LoginCallback {
        void onSuccess(Object data);

        void onError(Object data);

    }

    interface ShareResultListener {
        void onSuccess();

        void onError();

        void onCancel();
    }
}
