/*
 * Callback contracts used by the share helpers: auth, login and generic results carry an untyped
 * Object, and share progress goes through ShareResultListener.
 */
package cn.prilafen.android.lib.base.sso;

/**
 *  分享 回调
 */
public interface ShareListeners {
    interface AuthCallback {
        void onSuccess(Object data);

        void onFailure(Object data);

    }

    interface LoginCallback {
        void onSuccess(Object data);

        void onFailure(Object data);

    }

    interface Callback {
        void onSuccess(Object data);

        void onFailure(Object data);
    }

    /**
     * 分享结果：分享开始、分享失败
     */
    interface ShareResultListener {
        default void onShareStart() {
        }

        default void onShareFail() {
        }
    }
}
