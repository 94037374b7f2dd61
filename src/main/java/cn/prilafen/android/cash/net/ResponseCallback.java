package cn.prilafen.android.cash.net;

import cn.prilafen.android.cash.net.error.ApiError;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

/**
 * A cashier request's outcome: the envelope's data parsed into T (the subclass's type argument),
 * or the error as the cashier's ApiError.
 */
public abstract class ResponseCallback<T> extends NetCallback<T> {

    @Override
    public void onError(NetError error) {
        onError(error instanceof ApiError ? (ApiError) error
                : new ApiError(error.getCode(), error.getMessage(), error.getErrorData()));
    }

    public abstract void onError(ApiError error);
}
