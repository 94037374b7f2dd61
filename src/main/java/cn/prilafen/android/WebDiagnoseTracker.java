package cn.prilafen.android;

import android.net.http.SslError;
import android.os.SystemClock;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Writes what a diagnosed page load did (start, finish with its time, title, cookie, errors,
 * headers, offline cache hits) into the diagnosis log, where the next log upload takes it.
 */
public class WebDiagnoseTracker {

    private static final String TAG = "webDiagnose";

    private long startTime;
    private int interceptedCount;
    private int requestCount;

    private void write(String line) {
        CetoLogger.write(line, CetoLogger.LogType.BFLogType_Analysis, TAG);
    }

    public void onPageStart(WebView view, String url) {
        startTime = SystemClock.elapsedRealtime();
        interceptedCount = 0;
        requestCount = 0;
        write("page start: " + url);
    }

    public void onPageFinish(WebView view, String url) {
        long cost = startTime > 0 ? SystemClock.elapsedRealtime() - startTime : -1;
        write("page finish: " + url + " cost " + cost + "ms, cached " + interceptedCount + "/" + requestCount);
    }

    public void onTitle(WebView view, String title) {
        write("title: " + title);
    }

    public void onCookie(String cookie) {
        write("cookie: " + cookie);
    }

    public void onHeaders(String headers) {
        write("headers: " + headers);
    }

    public void onResourceIntercepted(boolean intercepted) {
        requestCount++;
        if (intercepted) {
            interceptedCount++;
        }
    }

    public void onError(WebView view, WebResourceRequest request, WebResourceError error) {
        write("error: " + request.getUrl() + " " + error.getErrorCode() + " " + error.getDescription());
    }

    public void onError(WebView view, int errorCode, String description, String failingUrl) {
        write("error: " + failingUrl + " " + errorCode + " " + description);
    }

    public void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        write("http error: " + request.getUrl() + " " + errorResponse.getStatusCode());
    }

    public void onSslError(WebView view, SslErrorHandler handler, SslError error) {
        write("ssl error: " + error.getUrl() + " " + error.getPrimaryError());
    }
}
