package cn.prilafen.android.lib.base.net;

import cn.prilafen.android.lib.base.net.error.ApiError;

/**
 * The older callback: a NetCallback whose error arrives as an ApiError.
 */
public abstract class ApiCallback<T> extends NetCallback<T> {

    @Override
    public abstract void onError(ApiError error);
}
