package cn.prilafen.android.cash.net.error;

/**
 * A failed cashier request: the envelope's errorCode and msg (getErrorCode(), getMessage()), or a
 * local code when there was no answer.
 */
public class ApiError extends cn.prilafen.android.lib.base.net.error.ApiError {

    public ApiError(int code, String message, Object errorData) {
        super(code, message, errorData);
    }
}
