package cn.prilafen.android.lib.base.net.error;

/**
 * The error handed to ApiCallback (the older callback); the same facts as NetError, also readable
 * as the fields restErrorCode and mErrorMsg.
 */
public class ApiError extends NetError {

    public final int restErrorCode;

    public final String mErrorMsg;

    public ApiError(int code, String message, Object errorData) {
        super(code, message, errorData);
        restErrorCode = code;
        mErrorMsg = message;
    }
}
