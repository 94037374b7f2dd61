package cn.prilafen.android.lib.base.net;

import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.net.error.RequestError;

/**
 * A callback whose error arrives through onError(ApiError), or, when that is not overridden,
 * through onError(RequestError).
 */
public abstract class RequestCallback<T> extends ApiCallback<T> {

    @Override
    public void onError(ApiError error) {
        onError(error instanceof RequestError ? (RequestError) error
                : new RequestError(error.getCode(), error.getMessage(), error.getErrorData()));
    }

    public void onError(RequestError error) {
    }
}
