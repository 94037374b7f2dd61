package cn.com.dorrario.dfp.volley;

/**
 * A request could not supply its body or headers.
 */
public class AuthFailureError extends VolleyError {

    public AuthFailureError(String message) {
        super(message);
    }
}
