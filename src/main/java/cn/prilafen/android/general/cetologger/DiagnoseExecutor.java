/*
 * Fetches diagnostic commands for the logged-in member, runs each one, and uploads logs once every
 * command has reported done. fetchCommands requests the command list and passes it to
 * executeCommands. That method registers each id as pending in commandDone and dispatches by type:
 * type 0 finishes at once, type 1 replays an HTTP request on a worker thread, and type 2 loads a
 * page in a WebView created here while a tracker records its events. Every path ends in
 * markCommandDone, which marks the id, rebuilds successIds and, when the done count reaches
 * commandTotal, calls uploadLogsFor. That method flushes the logger and then hands the chosen
 * files and finished ids to a LogUploader through Logan.
 */
package cn.prilafen.android.general.cetologger;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import cn.prilafen.android.CetoLogger;
import cn.prilafen.android.WebDiagnoseTracker;
import cn.prilafen.android.general.cetologger.model.DiagnoseCmdInput;
import cn.prilafen.android.general.cetologger.model.DiagnoseCmdOutput;
import cn.prilafen.android.general.cetologger.model.DiagnoseCommond;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.ServiceManager;
import cn.prilafen.android.lib.base.net.RequestLoaders;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.url.UrlRewriter;
import cn.prilafen.android.lib.base.webview.FishWebview;
import cn.prilafen.android.nereus.storage.CacheConfig;

import com.dianping.logan.Logan;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ralderel.http.UrlFactory;
import ralderel.tnclient.RestService;

/**
 * Each instance holds the state of one command batch, so newInstance gives a fresh, empty tracker;
 * request and web commands mark themselves done on the main looper.
 */
@NBSInstrumented
public class DiagnoseExecutor {

    private DiagnoseExecutor() {
    }

    public static DiagnoseExecutor newInstance() {
        return new DiagnoseExecutor();
    }

    /**
     * Counts consecutive attempts of fetchCommands; any successful response resets it to zero,
     * even one with no rows.
     */
    private int fetchRetryCount = 0;
    private int pendingCount = 0;
    /**
     * Maps each command id of the current batch to whether it has finished; it is cleared only
     * when a non-empty batch arrives.
     */
    private HashMap<Integer, Boolean> commandDone = new HashMap<>();

    /**
     * Ids whose entry in commandDone is true. The list is rebuilt from scratch on every newly
     * finished command and handed to the uploader.
     */
    private List<Integer> successIds = new ArrayList<>();
    /**
     * Size of the received row list, null rows included; the upload starts when the number of
     * finished ids equals it.
     */
    private int commandTotal = 0;
    /**
     * Last non-empty instruction seen by markCommandDone. Only type 0 commands pass one, and it
     * names the log files to upload, comma separated.
     */
    private String uploadNames;

    /**
     * Sends the phone number and app key to the member-status endpoint. On error it calls itself
     * again until fetchRetryCount passes 3: attempts run with counts 1, 2, 3 and 4, and the fourth
     * failure only logs an analysis entry, so a failing run sends at most four requests.
     */
    public void fetchCommands() {
        fetchRetryCount++;
        DiagnoseCmdInput input = new DiagnoseCmdInput();
        input.phoneNum = LoginFacade.getPhoneNum();
        input.appId = BaseConfig.getAppKey();
        Logger.debug("CetoLogger", "" + JsonUtils.toJson(input));
        NetClient.request(DiagnoseApi.memberStatusApi, input, new NetCallback<DiagnoseCmdOutput>() {
            @Override
            public void onSuccess(DiagnoseCmdOutput data, boolean fromCache) {
                onOutput(data, fromCache);
            }

            // A missing or empty row list leaves the previous batch state untouched; a non-empty
            // one clears commandDone before the new ids are registered.
            public void onOutput(DiagnoseCmdOutput output, boolean fromCache) {
                fetchRetryCount = 0;
                if (output == null || output.rows == null || output.rows.isEmpty()) {
                    Logger.debug("CetoLogger", "\u83b7\u53d6\u8bca\u65ad\u6307\u4ee4\u4e3a\u7a7a");
                } else {
                    commandDone.clear();
                    executeCommands(output.rows);

                }
            }

            @Override
            public void onError(NetError e) {
                Logger.error("CetoLogger", "" + e.getErrorMsg() + "" + fetchRetryCount);
                if (fetchRetryCount > 3) {
                    CetoLogger.log("", CetoLogger.LogType.BFLogType_Analysis, "common");
                } else {
                    fetchCommands();
                }
            }
        });
    }

    /**
     * commandTotal is set before any command runs because type 0 and unknown commands finish
     * synchronously inside the loop, and markCommandDone compares against it at once.
     */
    private void executeCommands(List<DiagnoseCommond> rows) {
        commandTotal = rows.size();
        int index = 1;
        for (final DiagnoseCommond commond : rows) {
            if (commond != null) {
                Logger.debug("CetoLogger", "cmdId:" + commond.id + ";type:" + commond.type + ";instruction:" + commond.instruction);
                // commands without a server id get a distinct non-positive id
                if (commond.id <= 0)
                    commond.id -= index;
                // Example: two rows with id 0 at positions 1 and 2 become -1 and -2, so each gets
                // its own entry, while positive server ids are kept as they are.
                commandDone.put(commond.id, false);
                ++index;
                // Type 0 finishes immediately and passes its instruction as the log names. Types 1
                // and 2 finish later from their own callbacks. Any other type is logged and
                // counted as finished, so the batch can still complete.
                switch (commond.type) {
                    case 0: //上传日志
                        Logger.debug("CetoLogger", "upload " + "\u8bca\u65ad\u6267\u884c\u5b8c\u6210\uff1a" + commond.id);
                        markCommandDone(commond.id, commond.instruction);
                        break;
                    case 1: //请求
                        requestDiagnose(commond.id, commond.instruction);
                        break;
                    case 2: //网页诊断命令
                        openWebDiagnose(commond.id, commond.instruction);
                        break;
                    default: //暂时不处理
                        Logger.debug("CetoLogger", "\u672a\u77e5\u8bca\u65ad\u6267\u884c\u5b8c\u6210\uff1a" + commond.id);
                        CetoLogger.log("", CetoLogger.LogType.BFLogType_Analysis, "common");
                        markCommandDone(commond.id, "");
                        break;
                }
            } else {
                // Registration stops at the first null row, so rows after it are neither
                // registered nor run.
                Logger.debug("CetoLogger", "");
                break;
            }

        }
    }

    /**
     * Ignores ids outside the current batch and ids already done, so repeated callbacks for one
     * command, such as an error followed by page finished, count only once. Otherwise it recounts
     * every done entry. For example, with commandTotal 3 and ids 5, -2 and 7, the third distinct
     * finish makes count 3 and starts the upload with successIds holding all three.
     */
    private void markCommandDone(int commandId, String instruction) {
        if (commandDone.containsKey(commandId)) {
            Boolean done = commandDone.get(commandId);
            if (done) {
                Logger.debug("CetoLogger", "\u6307\u4ee4\u5df2\u7ecf\u6267\u884c\u8fc7\uff1a" + commandId);
            } else {
                commandDone.put(commandId, true);
                // An empty instruction never overwrites a name list saved by an earlier command.
                if (!TextUtils.isEmpty(instruction))
                    uploadNames = instruction;
                successIds.clear();
                int count = 0;
                Set<Integer> successCommand = commandDone.keySet();
                for (int id : successCommand) {
                    if (commandDone.get(id)) {
                        count++;
                        successIds.add(id);
                    }
                }
                if (count == commandTotal) {
                    uploadLogsFor(uploadNames);
                }
            }
        } else {
            Logger.debug("CetoLogger", "\u66f4\u65b0\u6307\u4ee4\u4e0d\u5b58\u5728\uff1a" + commandId);
        }
    }

    /**
     * Posts two delayed tasks to the main looper: a logger flush after 2 s and the upload after 4
     * s, so buffered entries reach the files before they are read. A non-empty instruction is
     * split on commas, so "a,b" gives [a, b]; otherwise every file CetoLogger reports is used.
     * successIds is read when the second task runs, not when this method is called.
     */
    public void uploadLogsFor(String instruction) {
        Logger.debug("CetoLogger", "thread id:" + Thread.currentThread().getId());
        Logger.debug("CetoLogger", "thread id:" + Looper.getMainLooper().getThread().getId());
        final String[] names;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.debug("CetoLogger", "");
                CetoLogger.flush();
            }
        }, 2000);
        if (!TextUtils.isEmpty(instruction)) {
            names = instruction.split(",");
        } else {
            names = getLogNames();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.debug("CetoLogger", "\u51c6\u5907\u4e0a\u4f20\u65e5\u5fd7");
                // A null or empty name array sends only the finished ids through uploadLogIds,
                // with an empty file list.
                if (names != null && names.length > 0) {
                    Logger.debug("CetoLogger", "\u4e0a\u4f20\u65e5\u5fd7\u6587\u4ef6\u4f60\u65e5\u671f\uff1a" + Arrays.toString(names));
                    uploadLogFiles(names, successIds);
                } else {
                    uploadLogIds(successIds);
                }
            }
        }, 4000);
    }

    /**
     * Returns the keys of CetoLogger's file map in its iteration order, or null when the map is
     * null. An empty map gives an empty array, which uploadLogsFor treats like null.
     */
    private String[] getLogNames() {
        Map<String, Long> logMap = CetoLogger.getLogFiles();
        String[] names = null;
        if (logMap != null) {
            names = new String[logMap.size()];
            Iterator<Map.Entry<String, Long>> iterator = logMap.entrySet().iterator();
            int index = 0;
            while (iterator.hasNext()) {
                names[index++] = iterator.next().getKey();
            }
        }
        return names;
    }


    /**
     * The instruction is a JSON object with type, url and param fields. Any type other than
     * exactly "get" is sent as POST, so "GET" or a missing type both become POST. An empty
     * instruction, a null parse result or a JSON error marks the command done at once, so the
     * batch can still finish.
     */
    public void requestDiagnose(final int commandId, String instruction) {
        if (TextUtils.isEmpty(instruction)) {
            Logger.debug("CetoLogger", "");
            markCommandDone(commandId, "");
            return;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(instruction);
            if (json != null) {
                String method = json.optString("type");
                final String url = json.optString("url");
                String param = json.optString("param");
                Object obj = parseParam(param);
                final boolean post = !"get".equals(method);
                final RestService service = ServiceManager.getInstance().create(RestService.class);
                final UrlFactory urlFactory = new UrlFactory(url, post);
                // Parameters are built on the calling thread; only the blocking service call moves
                // to the new thread.
                final Object params = RequestLoaders.buildParams(urlFactory, obj);
                // the request runs on its own thread; its command is marked done on the main thread, as the others are
                final Handler main = new Handler(Looper.getMainLooper());
                final Runnable done = new Runnable() {
                    @Override
                    public void run() {
                        markCommandDone(commandId, "");
                    }
                };
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // Success and any exception both post done, so a failed request still
                        // counts toward the batch; the response itself is not kept.
                        try {
                            if (post)
                                service.postData(urlFactory, params);
                            else
                                service.loadData(urlFactory, params);
                            Logger.debug("CetoLogger", "request " + "\u8bca\u65ad\u6267\u884c\u5b8c\u6210\uff1a" + commandId);
                            main.post(done);
                        } catch (Exception e) {
                            Logger.error("CetoLogger", "" + e.getMessage());
                            main.post(done);
                        }
                    }
                };
                new Thread(task).start();
            } else {
                markCommandDone(commandId, "");
            }
        } catch (JSONException e) {
            markCommandDone(commandId, "");
        }
    }

    /**
     * An empty URL, or one that HttpUrl.parse rejects such as a string without an http or https
     * scheme, is logged and reported done without loading anything.
     */
    public void openWebDiagnose(final int commandId, final String url) {
        if (TextUtils.isEmpty(url)) {
            CetoLogger.log("", CetoLogger.LogType.BFLogType_Analysis, "common");
            reportDone(commandId);
            return;
        }
        if (HttpUrl.parse(url) == null) {
            CetoLogger.log("" + url, CetoLogger.LogType.BFLogType_Analysis, "common");
            reportDone(commandId);
            return;
        }
        // Reset so the cookie of this page load is captured once.
        cookieReported = false;
        final WebDiagnoseTracker tracker = new WebDiagnoseTracker();
        Context context = BaseConfig.getAppContext();
        final FishWebview webview = new FishWebview(context);
        webview.initDefaultWebviewSetting();
        webview.initSafeSetting();
        // The WebView loads the rewritten URL, while sendCallback fetches the same URL separately
        // with OkHttp so the tracker also gets the raw response headers.
        webview.loadUrl(UrlRewriter.getInstance().rewrite(url));
        sendCallback(tracker, url);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Reads the cookie the first time progress passes 20, for example at 21, and not
                // again while the flag stays set.
                if (newProgress > 20 && !cookieReported) {
                    cookieReported = true;
                    String cookie = CookieManager.getInstance().getCookie(url);
                    tracker.onCookie(cookie);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tracker.onTitle(view, title);
            }
        });

        webview.setWebViewClient(new NBSWebViewClient() {

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only GET requests are checked against CacheConfig; other methods go straight to
                // the default handling.
                if (!request.getMethod().toLowerCase().equals("get"))
                    return super.shouldInterceptRequest(view, request);
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // For every checked request the tracker records whether a cached response was
                // served; a cache miss falls back to default loading.
                WebResourceResponse resourceResponse = CacheConfig.getInstance().getResponse(url);
                tracker.onResourceIntercepted(resourceResponse != null);
                if (resourceResponse == null)
                    return super.shouldInterceptRequest(view, url);
                return resourceResponse;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                tracker.onPageStart(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tracker.onPageFinish(view, url);
                Logger.debug("CetoLogger", "page finished");
                // Finishing the page marks the command done, and each error callback below does
                // the same. markCommandDone ignores repeats, so only the first of these events
                // counts toward the batch.
                reportDone(commandId);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                tracker.onError(view, request, error);
                Logger.debug("CetoLogger", "page error");
                reportDone(commandId);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                tracker.onHttpError(view, request, errorResponse);
                Logger.debug("CetoLogger", "page error");
                reportDone(commandId);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                tracker.onError(view, errorCode, description, failingUrl);
                Logger.debug("CetoLogger", "page error");
                reportDone(commandId);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // The tracker records the SSL error before the command is marked done.
                tracker.onSslError(view, handler, error);
                Logger.debug("CetoLogger", "page error");
                reportDone(commandId);
            }
        });
    }

    /**
     * Read and set by the chrome client of the current web command and reset by openWebDiagnose.
     */
    boolean cookieReported = false;

    /**
     * Passes an empty instruction, so web commands never change the saved log names.
     */
    private void reportDone(int commandId) {
        Logger.debug("CetoLogger", "" + commandId);
        markCommandDone(commandId, "");
    }

    private void sendCallback(WebDiagnoseTracker tracker, String url) {
        sendRequest(tracker, url, false);
    }

    /**
     * Issues an asynchronous request with 60 s connect and write timeouts and reports either the
     * formatted response headers or the failure message to the tracker. Request.Builder defaults
     * to GET; the post flag only changes how formatResult words the text. The callback runs on an
     * OkHttp thread and has no effect on command completion.
     */
    private void sendRequest(final WebDiagnoseTracker tracker, final String url, final boolean post) {
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(UrlRewriter.getInstance().rewrite(url)).build();
        OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Call call = !(client instanceof OkHttpClient) ? client.newCall(request) : NBSOkHttp3Instrumentation.newCall(client, request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                tracker.onHeaders(formatResult(post, url, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.headers() != null)
                    tracker.onHeaders(formatResult(post, url, formatHeaders(response.headers())));
                else
                    tracker.onHeaders(formatResult(post, url, "header is null"));
            }
        });
    }

    /**
     * Example: headers Content-Type: text/html and Server: x give "[Content-Type:
     * text/html;Server: x]"; null or no headers give an empty string.
     */
    private String formatHeaders(Headers headers) {
        String result = "";
        if (headers != null && headers.size() > 0) {
            StringBuilder builder = new StringBuilder("[");
            int size = headers.size();
            for (int i = 0; i < size; i++)
                builder.append(headers.name(i)).append(": ").append(headers.value(i)).append(";");
            // Removes the semicolon left after the last header.
            if (builder.length() > 1)
                builder.deleteCharAt(builder.length() - 1);
            builder.append("]");
            result = builder.toString();
        }
        return result;
    }

    /**
     * With post false, as sendCallback passes, the result text is returned unchanged.
     */
    private String formatResult(boolean post, String url, String result) {
        return post ? String.format("", url, result) : result;
    }

    /**
     * Sends an empty name list and null ids, so LogUploader skips the status update after the
     * upload.
     */
    public static void uploadAllLogs() {
        uploadLogFiles(new String[]{}, null);
    }

    public static void uploadLogIds(List<Integer> commandId) {
        uploadLogFiles(new String[]{}, commandId);
    }

    /**
     * Each call makes its own LogUploader holding the given id list; Logan.s runs it, and its
     * sendLog receives the file to upload.
     */
    public static void uploadLogFiles(String[] names, List<Integer> commandId) {
        final LogUploader uploader = new LogUploader(commandId);
        Logan.s(names, uploader);
    }

    /**
     * Returns the parsed object when param is JSON, such as {"a":1}. If fromJson throws, the raw
     * string comes back, and null or empty input is returned as it came.
     */
    public static Object parseParam(String param) {
        Object obj = param;
        if (!TextUtils.isEmpty(param)) {
            try {
                obj = JsonUtils.fromJson(param, Object.class);
            } catch (Exception e) {
                Logger.error("CetoLogger", "");
            }
        }
        return obj;
    }

}
