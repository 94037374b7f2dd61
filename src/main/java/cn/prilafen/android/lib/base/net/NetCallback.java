package cn.prilafen.android.lib.base.net;

import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.net.error.NetError;

/**
 * Receives the outcome of a NetClient request on the main thread: the envelope's data parsed into
 * T (T is read from the subclass's type argument), or the error. The error arrives through
 * onError(NetError), or, when that is not overridden, through onError(ApiError).
 */
public abstract class NetCallback<T> {

    /**
     * @param fromCache true when the answer came from the local cache
     */
    public abstract void onSuccess(T result, boolean fromCache);

    public void onError(NetError error) {
        onError(error instanceof ApiError ? (ApiError) error
                : new ApiError(error.getCode(), error.getMessage(), error.getErrorData()));
    }

    public void onError(ApiError error) {
    }
}
