package cn.com.dorrario.dfp.android.client.blocking;

import android.content.Context;
import android.text.TextUtils;

import cn.com.dorrario.dfp.android.client.retry.DfpClientProvider;
import cn.com.dorrario.dfp.android.obj.DfpExtraInfo;
import cn.com.dorrario.dfp.android.obj.DfpRequestInfo;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.transfer.DFPSender;
import cn.com.dorrario.dfp.android.utilities.BSLog;
import cn.com.dorrario.dfp.volley.AuthFailureError;
import cn.com.dorrario.dfp.volley.Request;
import cn.com.dorrario.dfp.volley.RequestQueue;
import cn.com.dorrario.dfp.volley.Response;
import cn.com.dorrario.dfp.volley.VolleyError;
import cn.com.dorrario.dfp.volley.toolbox.StringRequest;
import cn.prilafen.android.dfp.DeviceInfo2;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the fingerprint clients share: the request queue, the address of the risk-control
 * server's profile endpoint, the reply reading and the retry mode.
 * <p>
 * state: 0 idle, 1 a request in flight, 2 retry mode. A failed request enters retry mode and
 * sends the same request once more; callers that arrive meanwhile wait on retryLatch, and
 * retrySucceeded tells them whether the retry stored a fingerprint.
 */
public abstract class AbstractDfpClient {

    protected final AtomicInteger state = new AtomicInteger(0);
    protected volatile CountDownLatch retryLatch = new CountDownLatch(0);
    protected final AtomicBoolean retrySucceeded = new AtomicBoolean(false);
    protected final RequestQueue requestQueue = new RequestQueue();

    private volatile Context appContext;
    private volatile DfpExtraInfo extraInfo;

    public abstract String fetchDfp(Context context, DfpRequestInfo info) throws InternalException;

    public abstract void unblock(Context context, DfpRequestInfo info);

    public abstract String blockWithTimeout(Context context, DfpRequestInfo info) throws InternalException;

    /**
     * The profile endpoint (rdc/profile) of the risk-control server set in FRCSDK.
     */
    protected String buildUrl(Context context) throws InternalException {
        if (context == null) {
            throw new InternalException("context is null");
        }
        appContext = context.getApplicationContext();
        String url = DeviceInfo2.buildUrl(2);
        if (TextUtils.isEmpty(url)) {
            throw new InternalException("dfp url is empty");
        }
        return url;
    }

    protected DFPSender buildSender(DfpRequestInfo info) {
        return new DFPSender(info);
    }

    /**
     * Reads the reply envelope {success, errorCode, msg, data}, data being the fingerprint. A
     * fingerprint is stored and returned; a refused request gives "" and leaves the stored one.
     */
    protected String parseResponse(Context context, JSONObject resultInfo) {
        if (resultInfo == null || !resultInfo.optBoolean("success", false)) {
            BSLog.e("dfp refused: " + (resultInfo == null ? "" : resultInfo.optString("errorCode") + " " + resultInfo.optString("msg")));
            return "";
        }
        String dfp = resultInfo.optString("data", "");
        if ("null".equals(dfp)) {
            dfp = "";
        }
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        if (!TextUtils.isEmpty(dfp)) {
            setDfp(dfp);
        }
        return dfp;
    }

    /**
     * Sends the failed request once more. Its outcome releases everyone waiting in retry mode and
     * returns the client to idle.
     */
    protected String handleError(VolleyError error, DfpRequestInfo info, final Context context) {
        retrySucceeded.set(false);
        final CountDownLatch latch = new CountDownLatch(1);
        retryLatch = latch;
        String url;
        try {
            url = buildUrl(context);
        } catch (InternalException e) {
            state.set(0);
            latch.countDown();
            return "dfp request failed, no retry: " + e.getMessage();
        }
        final DFPSender sender = buildSender(info);
        StringRequest retry = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String dfp = parseResponse(context, new JSONObject(response));
                    retrySucceeded.set(!TextUtils.isEmpty(dfp));
                } catch (JSONException e) {
                    BSLog.e("retry reply parse error");
                }
                state.set(0);
                latch.countDown();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError retryError) {
                BSLog.e("dfp retry failed");
                state.set(0);
                latch.countDown();
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return sender.getHttpBody().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return sender.getHttpHeader();
            }
        };
        retry.setShouldCache(false);
        requestQueue.add(retry);
        return "dfp request failed (" + (error == null ? "" : error.getMessage()) + "), retrying";
    }

    public void setDfp(String dfp) {
        DfpClientProvider.getInstance().setDfp(appContext, dfp);
    }

    public void setExtraInfo(DfpExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }
}
