package cn.prilafen.android.lib.base.net;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.lang.reflect.Type;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.net.error.NetError;
import ralderel.tnobject.BaseServerResponse;

/**
 * Runs one request as a support Loader of a screen and turns its envelope into a callback on the
 * main thread: success=true gives onSuccess(data parsed into getResponseType(), fromCache);
 * success=false gives onError(NetError(errorCode, msg, errorData)); no answer (the call failed)
 * gives onError with code -1; data that does not parse gives onError with code 900.
 */
public abstract class BaseLoaderCallback<T> implements LoaderManager.LoaderCallbacks<BaseServerResponse> {

    /** The message of a request that got no answer. */
    static final String NO_ANSWER = "网络连接失败，请检查网络后重试";

    protected final Context context;

    protected final String url;

    public BaseLoaderCallback(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public abstract Loader<BaseServerResponse> createLoader();

    public abstract void onSuccess(T result, boolean fromCache);

    public abstract void onError(NetError error);

    /**
     * The type data is parsed into: this class's type argument.
     */
    protected Type getResponseType() {
        return NetClient.typeArgument(getClass(), BaseLoaderCallback.class);
    }

    @Override
    public Loader<BaseServerResponse> onCreateLoader(int id, Bundle args) {
        return createLoader();
    }

    @Override
    public void onLoadFinished(Loader<BaseServerResponse> loader, BaseServerResponse response) {
        deliver(response);
    }

    @Override
    public void onLoaderReset(Loader<BaseServerResponse> loader) {
    }

    void deliver(BaseServerResponse response) {
        if (response == null) {
            Logger.debug(NetClient.TAG, "no answer: " + url);
            onError(new NetError(-1, NO_ANSWER));
            return;
        }
        if (!response.success) {
            onError(new NetError(response.errorCode, response.msg, response.errorData));
            return;
        }
        T data = null;
        if (response.data != null) {
            try {
                data = JsonUtils.fromJson(response.data, getResponseType());
            } catch (RuntimeException e) {
                Logger.error(NetClient.TAG, "data does not parse: " + url, e);
                onError(new NetError(900, response.msg, response.errorData));
                return;
            }
        }
        onSuccess(data, response.isFromCache);
    }
}
