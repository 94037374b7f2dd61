package cn.com.dorrario.dfp.volley;

/**
 * The callbacks of a request, called on the main thread.
 */
public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
