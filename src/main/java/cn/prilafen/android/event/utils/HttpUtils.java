/*
 * Posts a JSON payload to the tracking endpoint and reports the outcome through DataLoadCallback
 * on the main thread. httpRequest performs the whole exchange on the calling thread and blocks
 * until the response is read. Every outcome becomes a Message for a NetHandler bound to the main
 * Looper, which dispatches it to onSuccess or onError. REQUEST_URL is static; updateUrl,
 * setRequestUrl and updateHost change it for every later call to the default-url overload.
 */
package cn.prilafen.android.event.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.url.UrlRewriter;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

@NBSInstrumented
public class HttpUtils {
    private static String REQUEST_URL = "https://api.service.example/usb-web/point/notice/v2/1/1";
    private static final int TIME_OUT = 10000;

    public interface DataLoadCallback {
        void onSuccess(JSONObject result);

        void onError(int code, String msg);
    }

    private static class NetHandler extends Handler {

        private DataLoadCallback mCallback;

        public NetHandler(DataLoadCallback cb) {
            super(Looper.getMainLooper());
            mCallback = cb;
        }

        @Override
        public void handleMessage(Message msg) {
            // Without a callback the message goes to the default Handler, which does nothing with
            // it.
            if (msg == null || mCallback == null) {
                super.handleMessage(msg);
                return;
            }

            // Only what 0 with a JSONObject counts as success. A server errorCode of 0 arrives
            // with a String msg, so it reaches onError with code 0, and a null obj becomes the
            // text null.
            if (msg.what == 0 && msg.obj instanceof JSONObject) {
                //success
                mCallback.onSuccess((JSONObject) msg.obj);
            } else {
                //error
                mCallback.onError(msg.what, String.valueOf(msg.obj));
            }
        }
    }

    /**
     * REQUEST_URL is read at call time.
     */
    public static void httpRequest(Object object, final DataLoadCallback dataLoadCallback) {
        httpRequest(REQUEST_URL, object, dataLoadCallback);
    }

    public static void httpRequest(final String url, final Object object,
                                   final DataLoadCallback dataLoadCallback) {
        final NetHandler handler = new NetHandler(dataLoadCallback);

        // An empty url is only logged; the callback is never invoked.
        if (TextUtils.isEmpty(url)) {
            EventLogUtils.e("url cannot be empty");
        } else {
            EventLogUtils.d(url);
            HttpURLConnection httpUrlConnection = null;
            try {
                // The url passes through UrlRewriter first, and the instrumentation wrapper
                // returns the connection that is used from here on.
                URL xwUrl = new URL(UrlRewriter.getInstance().rewrite(url));
                URLConnection connection = xwUrl.openConnection();
                httpUrlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(connection);
                httpUrlConnection.setRequestMethod("POST");
                // 设置是否从httpUrlConnection读入
                httpUrlConnection.setDoInput(true);
                // 设置是否向HttpURLConnection输出
                httpUrlConnection.setDoOutput(true);
                // Post 请求不能使用缓存
                httpUrlConnection.setUseCaches(false);
                // 设置超时时间为10秒钟
                httpUrlConnection.setReadTimeout(TIME_OUT);
                httpUrlConnection.setConnectTimeout(TIME_OUT);
                // 设置请求Property以json格式传递 设置请求属性
                // 传递json串格式
                httpUrlConnection.setRequestProperty("Content-Type",
                        "application/json;charset=utf-8");
                httpUrlConnection.connect();

                // The body is the object's toString(), so a JSONObject envelope from
                // EventInfoUtils is sent as JSON text.
                String json = object.toString();
                EventLogUtils.d(json);

                /*
                 * 得到输出流
                 */
                OutputStream outputStream = httpUrlConnection.getOutputStream();

                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                        outputStream, "UTF-8");
                /*
                 * 获得字符数据缓冲发送对象
                 */
                BufferedWriter buffWriter = new BufferedWriter(outputStreamWriter);
                buffWriter.write(json);
                // Closing the writer flushes the body before the response code is requested.
                buffWriter.close();

                if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    String time = httpUrlConnection.getHeaderField("Date");
                    // The server Date header goes to BaseInfoUtils.setTimeDiff on each 200
                    // response, before the body is parsed.
                    BaseInfoUtils.setTimeDiff(time);

                    InputStream inputStream = httpUrlConnection.getInputStream();
                    InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");

                    BufferedReader reader = new BufferedReader(isr);

                    StringBuilder strBuilder = new StringBuilder();

                    String strRead = null;
                    try {
                        // readLine strips line breaks, so a multi-line body is joined into one
                        // line before parsing.
                        while ((strRead = reader.readLine()) != null) {
                            strBuilder.append(strRead);
                        }
                    } finally {
                        reader.close();
                    }

                    // json字符串
                    String out = strBuilder.toString();
                    EventLogUtils.d(out);

                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(out);
                    // success must be a JSON boolean; when it is false, the errorCode and msg
                    // fields fill the message.
                    if (jsonObject != null && (Boolean) jsonObject.get("success")) {
                        //发送成功
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        message.obj = jsonObject;
                        message.sendToTarget();
                    } else {
                        //发送失败
                        Message message = handler.obtainMessage();
                        message.what = jsonObject.getInt("errorCode");
                        message.obj = jsonObject.getString("msg");
                        message.sendToTarget();

                    }
                } else {
                    //请求失败
                    Message message = handler.obtainMessage();
                    // -1 is shared with the exception path below; only the message text differs.
                    message.what = -1;
                    message.obj = "http reqeust error";
                    message.sendToTarget();
                }
            } catch (Exception e) {
                //请求失败
                Message message = handler.obtainMessage();
                // Any exception, including a parse failure or a missing errorCode or msg, is
                // reported as -1 with the exception message.
                message.what = -1;
                message.obj = e.getMessage();
                message.sendToTarget();
                EventLogUtils.e(e.getMessage());
            } finally {
                if (httpUrlConnection != null) {
                    // Runs on every path once a connection was opened.
                    httpUrlConnection.disconnect();
                }
            }
        }
    }

    public static void updateUrl(boolean isDebug) {
        // Picks the fixed debug or release endpoint and discards any url set by setRequestUrl or
        // updateHost.
        REQUEST_URL = isDebug ? "http://10.32.16.111:10335/usb-web/point/notice/v2/1/1" : "https://api.service.example/usb-web/point/notice/v2/1/1";
    }

    public static void setRequestUrl(final String url) {
        REQUEST_URL = url;
    }

    public static void updateHost(final String host) {
        Uri uri = Uri.parse(REQUEST_URL);

        String oldHost = uri.getHost();
        // replaceFirst treats the old host as a regex and replaces only its first match, so
        // scheme, port and path are kept.
        REQUEST_URL = REQUEST_URL.replaceFirst(oldHost, host);
    }
}
