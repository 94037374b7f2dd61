/*
 * Builds one diagnostic text record per HTTP call from OkHttp's event callbacks and writes it to
 * CetoLogger when reportAnalysis() is called. Each callback stores a timestamp under its event
 * name in a shared map, and the end events for DNS, TCP connect, TLS, server response and body
 * receipt subtract their matching start time and append the duration to the log. callStart clears
 * both the map and the log, so an instance tracks one call at a time. Callers may add response
 * text with logResponseData and must call reportAnalysis themselves, which adds client details,
 * closes the brace opened in callStart and emits the record.
 */
package ralderel;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.prilafen.android.CetoLogger;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class TimingEventListener extends EventListener {

    /**
     * Log text for the current call; it is replaced in callStart, where '{' is written, and '}' is
     * only added in reportAnalysis.
     */
    private StringBuilder log = new StringBuilder();

    /**
     * Maps event name to wall-clock millis; a repeated event such as a second connectStart
     * overwrites the earlier entry, so durations are measured from the latest start.
     */
    HashMap<String, Long> timestamps = new HashMap<>();

    @Override public void callStart(Call call) {
        super.callStart(call);
        recordEvent("callStart");
        // A fresh builder per call keeps a previous call's text out of this record; the header
        // holds the call start in epoch millis.
        log = new StringBuilder();
        log.append("{请求时间:" + System.currentTimeMillis() + ";");
    }

    @Override public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        recordEvent("dnsStart");
    }

    @Override public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        recordEvent("dnsEnd");
        // recordEvent has already appended the DNS duration, so the resolved addresses follow it
        // in the log.
        log.append("目标IP:" + formatAddresses(inetAddressList) + ";");
    }

    @Override public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        recordEvent("connectStart");
    }

    @Override public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        recordEvent("secureConnectStart");
    }

    @Override public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        recordEvent("secureConnectEnd");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        recordEvent("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        recordEvent("connectFailed");
        log.append("连接失败:" + ioe.getMessage() + ";");
    }

    @Override public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        recordEvent("connectionAcquired");
        // Reuse is inferred from the log text: when no DNS timing label was written for this call,
        // no lookup happened before the connection was acquired, so it is marked as reused.
        if (!log.toString().contains("DNS解析时间")) {
            log.append("连接复用;");
        }
    }

    @Override public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        recordEvent("connectionReleased");
    }

    @Override public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        recordEvent("requestHeadersStart");
    }

    @Override public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        // Headers are appended before recordEvent, so they appear ahead of any later timing
        // entries.
        log.append("请求头:" + formatHeaders(request.headers()) + ";");
        recordEvent("requestHeadersEnd");
    }

    @Override public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        recordEvent("requestBodyStart");
    }

    @Override public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        recordEvent("requestBodyEnd");
    }

    @Override public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        recordEvent("responseHeadersStart");
    }

    @Override public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        // The response headers go into the log before recordEvent appends the server response
        // time.
        log.append("响应头:" + formatHeaders(response.headers()) + ";");
        recordEvent("responseHeadersEnd");
    }

    @Override public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        recordEvent("responseBodyStart");
    }

    @Override public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        recordEvent("responseBodyEnd");
    }

    @Override public void callEnd(Call call) {
        super.callEnd(call);
        recordEvent("callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        recordEvent("callFailed");
        log.append("请求失败:" + ioe.getMessage() + ";");
    }

    /**
     * Appends the given text as is; the caller decides what response data goes into the record.
     */
    public void logResponseData(String input) {
        log.append("响应数据:" + input + ";");
    }

    /**
     * Finishes the record with client IP and network type and closes it with '}'; the log is not
     * cleared here, so it remains until the next callStart.
     */
    public void reportAnalysis() {
        log.append("客户端ip:" + NetworkInfo2.getClientIp() + ";");
        log.append("网络制式:" + NetworkInfo2.getNetworkType() + "}");
        CetoLogger.write(log.toString(),  CetoLogger.LogType.BFLogType_Analysis , "");
    }


    /**
     * Every event stores its time; the listed end events also append the elapsed ms since their
     * start. If a start is missing, getTimestamp gives 0 and the duration equals the current epoch
     * millis.
     */
    private void recordEvent(String eventName) {
        switch (eventName) {
            //开始调用
            case "callStart":
                // Clearing first stops a previous call's start times from being paired with this
                // call's end events.
                timestamps.clear();
                timestamps.put(eventName, System.currentTimeMillis());
                break;
            case "callEnd":
                timestamps.put(eventName, System.currentTimeMillis());
                break;
            //DNS域名解析
            case "dnsEnd":
                timestamps.put(eventName, System.currentTimeMillis());
                // The clock is read again rather than reusing the stored end value; for example, a
                // dnsStart at 1000 and a now of 1042 gives 42ms.
                long dsn_duration = System.currentTimeMillis() - getTimestamp(timestamps, "dnsStart");
                log.append("DNS解析时间:" + dsn_duration + "ms;");
                break;
            //TCP connection（tcp连接）
            case "connectEnd":
                timestamps.put(eventName, System.currentTimeMillis());
                long connect_duration = System.currentTimeMillis() - getTimestamp(timestamps, "connectStart");
                log.append("TCP连接时间:" + connect_duration + "ms;");
                break;
            //TLS/SSL connection
            case "secureConnectEnd":
                timestamps.put(eventName, System.currentTimeMillis());
                long secureConnect_duration = System.currentTimeMillis() - getTimestamp(timestamps, "secureConnectStart");
                log.append("TSL/SSL连接时间:" + secureConnect_duration + "ms;");
                break;
            //服务器响应耗时
            case "responseHeadersEnd":
                timestamps.put(eventName, System.currentTimeMillis());
                // Measured from requestHeadersStart, so this covers sending the request headers
                // and body plus the wait for the response headers.
                long server_duration = System.currentTimeMillis() - getTimestamp(timestamps, "requestHeadersStart");
                log.append("服务器响应时间:" + server_duration + "ms;");
                break;
            case "responseBodyEnd":
                timestamps.put(eventName, System.currentTimeMillis());
                // Covers only reading the body, from responseBodyStart to responseBodyEnd.
                long produce_duration = System.currentTimeMillis() - getTimestamp(timestamps, "responseBodyStart");
                log.append("数据接收时间:" + produce_duration + "ms;");
                break;
            default:
                timestamps.put(eventName, System.currentTimeMillis());
        }
    }

    private String formatAddresses(List<InetAddress> inetAddressList) {
        if (inetAddressList == null || inetAddressList.isEmpty()) {
            return "";
        } else {
            StringBuilder result = new StringBuilder();
            result.append("[");
            for (InetAddress inetAddress : inetAddressList) {
                // InetAddress.toString() yields "hostname/address", with the hostname part empty
                // if none is known.
                String ip = inetAddress.toString();
                result.append(ip + ";");
            }
            if (result.length() > 1) {
                // Drops the separator after the last entry, so "[a;b;" becomes "[a;b" before ']'
                // is added.
                result.deleteCharAt(result.length() - 1);
            }
            result.append("]");
            return result.toString();
        }
    }

    private String formatHeaders(Headers headers) {
        if (headers == null || headers.size() <= 0) {
            return "";
        } else {
            StringBuilder result = new StringBuilder();
            result.append("[");
            int max = headers.size();
            for (int i = 0; i < max; i++) {
                String name = headers.name(i);
                // Values of credential headers are written as *** so they never reach the log
                // text.
                String value = isCredentialHeader(name) ? "***" : headers.value(i);
                result.append(name + ": " + value + ";");
            }
            if (result.length() > 1) {
                result.deleteCharAt(result.length() - 1);
            }
            result.append("]");
            return result.toString();
        }
    }

    private boolean isCredentialHeader(String name) {
        // Case-insensitive match against four header names that carry credentials or cookies.
        return "Authorization".equalsIgnoreCase(name)
                || "Proxy-Authorization".equalsIgnoreCase(name)
                || "Cookie".equalsIgnoreCase(name)
                || "Set-Cookie".equalsIgnoreCase(name);
    }

    private long getTimestamp(Map<String, Long> timstamps, String key) {
        // Returns 0 for a null map, an empty key or an absent key; the containsKey check stops a
        // null Long from being unboxed.
        return null == timstamps || TextUtils.isEmpty(key) || !timstamps.containsKey(key) ? 0 : timstamps.get(key);
    }

}
