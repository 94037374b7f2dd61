package cn.com.dorrario.dfp.volley.toolbox;

import cn.com.dorrario.dfp.volley.Request;
import cn.com.dorrario.dfp.volley.Response;

import java.nio.charset.Charset;

/**
 * A request whose reply body is handed over as text.
 */
public class StringRequest extends Request<String> {

    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected String parseNetworkResponse(byte[] data, Charset charset) {
        return new String(data, charset);
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
