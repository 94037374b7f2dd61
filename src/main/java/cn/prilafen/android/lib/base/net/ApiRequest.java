package cn.prilafen.android.lib.base.net;

import android.support.v4.content.Loader;

import java.lang.reflect.Type;

import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.net.error.NetError;
import ralderel.http.UrlFactory;
import ralderel.tnobject.BaseServerResponse;

/**
 * One request whose answer's envelope stays readable: after it returns, mSuccess, mErrorCode and
 * mErrorMsg hold the envelope's success, errorCode and msg (false, -1 and a local message when no
 * answer came) while onResponse (data parsed into T) or onError runs on the main thread.
 */
public abstract class ApiRequest<T> {

    protected boolean mSuccess;

    protected int mErrorCode;

    protected String mErrorMsg;

    /**
     * @param isReLogin true when the answer came from the local cache
     */
    public abstract void onResponse(T obj, boolean isReLogin);

    public abstract void onError(ApiError error);

    public void enqueue(UrlFactory config, Object data) {
        final Type type = NetClient.typeArgument(getClass(), ApiRequest.class);
        NetClient.run(config, data, config.isPost(), new BaseLoaderCallback<T>(null, config.getUrl()) {

            @Override
            public Loader<BaseServerResponse> createLoader() {
                return null;
            }

            @Override
            void deliver(BaseServerResponse response) {
                mSuccess = response != null && response.success;
                mErrorCode = response == null ? -1 : response.errorCode;
                mErrorMsg = response == null ? NO_ANSWER : response.msg;
                super.deliver(response);
            }

            @Override
            public void onSuccess(T result, boolean fromCache) {
                onResponse(result, fromCache);
            }

            @Override
            public void onError(NetError error) {
                ApiRequest.this.onError(new ApiError(error.getCode(), error.getMessage(), error.getErrorData()));
            }

            @Override
            protected Type getResponseType() {
                return type;
            }
        });
    }
}
