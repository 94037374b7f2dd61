package cn.prilafen.android.lib.base.net.error;

/**
 * The error handed to RequestCallback.onError(RequestError); the same facts as NetError.
 */
public class RequestError extends ApiError {

    public RequestError(int code, String message, Object errorData) {
        super(code, message, errorData);
    }
}
