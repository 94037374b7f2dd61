/*
 * Fetches a device-fingerprint string from a server through a Volley-style request queue, as a
 * process-wide singleton. fetchDfp and blockWithTimeout post a request built from the caller's
 * DfpRequestInfo and park the thread on a one-shot CountDownLatch until a listener stores the
 * reply or the error, then parse the reply; unblock posts the same request and returns at once.
 * All three share the inherited state flag: a start moves 0 to 1, a failure in 0 or 1 moves it to
 * 2 and calls handleError, and in 2 the blocking calls wait on retryLatch and read the dfp from
 * DfpClientProvider.
 */
package cn.com.dorrario.dfp.android.client.blocking;

import android.content.Context;

import cn.com.dorrario.dfp.android.client.retry.DfpClientProvider;
import cn.com.dorrario.dfp.android.obj.DfpExtraInfo;
import cn.com.dorrario.dfp.android.obj.DfpRequestInfo;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.transfer.DFPSender;
import cn.com.dorrario.dfp.android.utilities.BSLog;
import cn.com.dorrario.dfp.volley.AuthFailureError;
import cn.com.dorrario.dfp.volley.DefaultRetryPolicy;
import cn.com.dorrario.dfp.volley.Request;
import cn.com.dorrario.dfp.volley.Response;
import cn.com.dorrario.dfp.volley.VolleyError;
import cn.com.dorrario.dfp.volley.toolbox.StringRequest;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:dfp获取的主体类 blocking模式
 */
@NBSInstrumented
public class DfpBlockingClient extends AbstractDfpClient {
    /**
     * Private so the only instance is the one InstanceHolder builds.
     */
    private DfpBlockingClient() {
    }
    public static final DfpBlockingClient getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Lazy holder: the JVM initialises this class, and so builds INSTANCE, once, on the first
     * getInstance call, with no explicit locking.
     */
    private static class InstanceHolder{
        private static final DfpBlockingClient INSTANCE = new DfpBlockingClient();
    }

    /**
     * Blocks until the server answers, then returns the string parseResponse extracts; throws
     * InternalException on a network error, a non-JSON body or a failed retry wait. The request
     * keeps the queue's default retry policy, and the latch wait below has no timeout of its own.
     */
    @Override
    public synchronized String fetchDfp(final Context context,final DfpRequestInfo info) throws InternalException {
        BSLog.d("blocking");
        // state 2 is retry mode: wait for the retry result instead of sending a new request
        if (state.get() == 0) {
            state.set(1);
        } else if (state.get() == 2){
            try {
                // The boolean from await is not checked: whether the 5000 ms elapse or the retry
                // finishes first, retrySucceeded alone decides between returning the provider's
                // dfp and throwing.
                retryLatch.await(5000L, TimeUnit.MILLISECONDS);
                if (retrySucceeded.get()) {
                    return DfpClientProvider.getInstance().getDfp(context);
                } else {
                    throw new InternalException("waiting for retry mode get dfp failed");
                }
            } catch (InterruptedException e) {
                throw new InternalException("waiting for retry mode catch interrupt exception");
            }
        }
        String baseUrl = buildUrl(context);
        final CountDownLatch latch = new CountDownLatch(1);
        // One-slot holder the listeners can write to, since anonymous classes capture only final
        // locals; it ends up holding either the response String or the VolleyError, which the
        // instanceof check below tells apart.
        final Object[] result = new Object[1];
        final DFPSender sender = buildSender(info);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                BSLog.d("success");
                result[0] = response;
                // countDown makes the write to result[0] visible to the thread released from
                // latch.await.
                latch.countDown();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BSLog.d("fail");
                result[0] = error;
                latch.countDown();
                String log = "catch interruptedException or executionException";
                // Only a failure while state is 0 or 1 switches to retry mode and calls
                // handleError, whose returned text is what gets logged; a failure while state is
                // already 2 logs the default message.
                if (error instanceof VolleyError && (state.get() == 1 || state.get() == 0)) {
                    state.set(2);
                    log = handleError(error,info,context);
                }
                BSLog.e(log);
            }
        };
        StringRequest stringRequest = new StringRequest(Request.Method.POST,baseUrl,listener,errorListener){
            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBytes without a charset uses the platform default encoding.
                return sender.getHttpBody().getBytes();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return sender.getHttpHeader();
            }
        };
        // With caching off, each call reaches the server instead of replaying a stored reply.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
        try {
            // The synchronized lock is held while waiting, so other calls to this client's
            // synchronized methods queue behind this one.
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so callers see it outside the declared
            // InternalException.
            throw new RuntimeException(e);
        }
        if (result[0] instanceof VolleyError){
            String message = ((VolleyError) result[0]).getLocalizedMessage();
            throw new InternalException(message);
        }
        String resultStr = (String) result[0];
        try {
            JSONObject resultInfo = NBSJSONObjectInstrumentation.init(resultStr);
            return parseResponse(context,resultInfo);
        } catch (JSONException e) {
            throw new InternalException("json parse error");
        }
    }
    /**
     * Sends the same request but returns immediately, so a result reaches the client only through
     * parseResponse in the success listener. It does nothing while state is 2, and a URL that
     * fails to build or is null or empty is logged and dropped instead of thrown.
     */
    @Override
    public synchronized void unblock(final Context context, final DfpRequestInfo info) {
        BSLog.d("unBlocking");
        if (state.get() == 0) {
            state.set(1);
        } else if (state.get() == 2){
            return;
        }
        String baseUrl;
        try {
            baseUrl = buildUrl(context);
        } catch (InternalException e) {
            BSLog.e("calling unBlocking method failed");
            return;
        }
        if (baseUrl == null || baseUrl.isEmpty()){
            BSLog.e("calling unBlocking method url is null or empty");
            return;
        }
        final DFPSender sender = buildSender(info);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                BSLog.d("success");
                try {
                    // A success in state 1 returns the flag to 0, so the next call sends a fresh
                    // request.
                    if (state.get() == 1) {
                        state.set(0);
                    }
                    JSONObject resultInfo = NBSJSONObjectInstrumentation.init(response);
                    parseResponse(context, resultInfo);
                } catch (JSONException e) {
                    BSLog.e("" + e.getMessage());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BSLog.d("fail");
                String log = "catch interruptedException or executionException";
                // No instanceof guard here: any error while state is 0 or 1 switches to retry
                // mode.
                if ( state.get() == 1 || state.get() == 0) {
                    state.set(2);
                    log = handleError(error,info,context);
                }
                BSLog.e(log);
            }
        };
        StringRequest stringRequest = new StringRequest(Request.Method.POST,baseUrl,listener,errorListener){
            @Override
            public byte[] getBody() throws AuthFailureError {
                return sender.getHttpBody().getBytes();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return sender.getHttpHeader();
            }
        };
        // Volley's DefaultRetryPolicy arguments are a 5000 ms timeout, no retries and a backoff
        // multiplier of 0, so one timed-out attempt goes straight to the error listener.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5000,0,0);
        stringRequest.setRetryPolicy(retryPolicy);
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
    /**
     * Same flow as fetchDfp, except the request carries a 5000 ms, no-retry policy, so a silent
     * server fails the request after one timeout and the error listener releases the latch. A JSON
     * failure is rethrown with the parser's own message.
     */
    @Override
    public synchronized String blockWithTimeout(final Context context,final DfpRequestInfo info) throws InternalException {
        BSLog.d("blockWithTimeout");
        if (state.get() == 0) {
            state.set(1);
        } else if (state.get() == 2){
            try {
                retryLatch.await(5000L, TimeUnit.MILLISECONDS);
                if (retrySucceeded.get()) {
                    return DfpClientProvider.getInstance().getDfp(context);
                } else {
                    throw new InternalException("waiting for retry mode get dfp failed");
                }
            } catch (InterruptedException e) {
                throw new InternalException("waiting for retry mode catch interrupt exception");
            }
        }
        String baseUrl = buildUrl(context);
        final CountDownLatch latch = new CountDownLatch(1);
        final Object[] result = new Object[1];
        final DFPSender sender = buildSender(info);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                BSLog.d("success");
                result[0] = response;
                latch.countDown();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BSLog.d("fail");
                result[0] = error;
                latch.countDown();
                String log = "catch interruptedException or executionException";
                if (error instanceof VolleyError) {
                    if (state.get() == 1 || state.get() == 0) {
                        state.set(2);
                        log = handleError(error,info,context);

                    }
                    BSLog.e(log);
                }
            }
        };
        StringRequest stringRequest = new StringRequest(Request.Method.POST,baseUrl,listener,errorListener){
            @Override
            public byte[] getBody() throws AuthFailureError {
                return sender.getHttpBody().getBytes();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return sender.getHttpHeader();
            }
        };
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5000,0,0);
        stringRequest.setRetryPolicy(retryPolicy);
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (result[0] instanceof VolleyError){
            String message = ((VolleyError) result[0]).getLocalizedMessage();
            throw new InternalException(message);
        }
        String resultStr = (String) result[0];
        try {
            JSONObject resultInfo = NBSJSONObjectInstrumentation.init(resultStr);
            // The returned string is whatever parseResponse takes from the parsed JSON.
            return parseResponse(context,resultInfo);//return dfp string
        } catch (JSONException e) {
            String message = e.getMessage();
            throw new InternalException(message);
        }
    }

    /**
     * Clears the stored result through the inherited setters: dfp becomes the empty string and
     * extra info null. It is not synchronized and leaves state unchanged.
     */
    public void reset() {
        setDfp("");
        setExtraInfo((DfpExtraInfo) null);
    }
}
