package cn.com.dorrario.dfp.android.obj.ex;

/**
 * The fingerprint could not be had: the request failed or the reply could not be read.
 */
public class InternalException extends Exception {
    public InternalException(String message) {
        super(message);
    }
}
