package cn.prilafen.android.lib.base.net.error;

/**
 * A failed request: the envelope's errorCode, msg and errorData when the server answered
 * success=false, or a local code (-1 no answer, 900 unreadable data) with its message.
 */
public class NetError extends Exception {

    private int code;

    private String message;

    private Object errorData;

    public NetError(int code) {
        this(code, null, null);
    }

    public NetError(String message) {
        this(-1, message, null);
    }

    public NetError(int code, String message) {
        this(code, message, null);
    }

    public NetError(int code, String message, Object errorData) {
        super(message);
        this.code = code;
        this.message = message;
        this.errorData = errorData;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    public String getMsg() {
        return message;
    }

    public String getErrorText() {
        return message;
    }

    public String getToastMessage() {
        return message;
    }

    public String getDetail() {
        return message;
    }

    /**
     * The errorData as text ("" when there is none), shown after the message.
     */
    public String getErrorDetail() {
        return errorData == null ? "" : String.valueOf(errorData);
    }

    /**
     * What the error page shows for this error: its code.
     */
    public int getPageMessage() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getErrorData() {
        return errorData;
    }
}
