package cn.com.dorrario.dfp.volley;

/**
 * A request that got no usable reply: no connection, a timeout or an error status.
 */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
