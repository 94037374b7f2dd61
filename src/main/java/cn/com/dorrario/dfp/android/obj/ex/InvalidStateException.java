package cn.com.dorrario.dfp.android.obj.ex;

/**
 * The SDK was used before FRMS.init.
 */
public class InvalidStateException extends Exception {
    public InvalidStateException(String message) {
        super(message);
    }
}
