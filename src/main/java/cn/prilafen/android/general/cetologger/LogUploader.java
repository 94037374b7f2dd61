/*
 * Uploads a log file handed over by Logan as a multipart POST, then reports the outcome of the
 * related diagnostic commands to the server. sendLog checks that Logan has an upload URL and
 * resets the retry count. uploadFile sends asynchronously and calls itself again on a network
 * failure or an unsuccessful reply. A successful reply deletes the uploaded file, and its original
 * when it is a copy, and marks the commands finished; running out of retries marks them failed
 * instead.
 */
package cn.prilafen.android.general.cetologger;

import android.text.TextUtils;
import android.util.Log;

import cn.prilafen.android.CetoLogger;
import cn.prilafen.android.general.cetologger.model.DiagnoseCmdUpdate;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.url.UrlRewriter;

import com.dianping.logan.Logan;
import com.dianping.logan.SendLogRunnable;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LogUploader extends SendLogRunnable {

    /**
     * Ids of the commands this upload belongs to; when null or empty, no status is reported.
     */
    private List<Integer> commandIds;
    /**
     * Attempt counter for the current file, reset by sendLog.
     */
    private int uploadRetryCount = 0;
    /**
     * Counts status requests over the lifetime of this uploader and is never reset, so every call
     * on it shares one limit of three.
     */
    private int updateCount = 0;

    public LogUploader(List<Integer> commandId) {
        commandIds = commandId;
    }

    @Override
    public void sendLog(final File file) {
        //上传服务器地址
        if (TextUtils.isEmpty(Logan.getUploadUrl())) {
            if (Logan.isDebug()) {
                Log.e("CetoLogger", "\u4e0a\u4f20\u65e5\u5fd7\u670d\u52a1\u5730\u5740\uff0c\u4e0d\u80fd\u4e3a\u7a7a");
            }
            return;
        }
        uploadRetryCount = 0;
        uploadFile(Logan.getUploadUrl(), file.getName(), file);
    }


    /**
     * Returns null at once; the outcome arrives in the callbacks. Retries continue while
     * uploadRetryCount is at most 3: attempts run with counts 1 to 4, and the fourth failure
     * reports the commands as failed, so a file gets at most four tries.
     */
    private byte[] uploadFile(final String url, final String fileName, final File file) {
        Logger.debug("CetoLogger", "upload file thread id:" + Thread.currentThread().getId());
        uploadRetryCount++;
        RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, mFile)
                .addFormDataPart("memberId", Logan.getMemberId())
                .build();
        Request request = new Request.Builder()
                .url(UrlRewriter.getInstance().rewrite(url))
                .post(body)
                .build();

        OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Call call = !(client instanceof OkHttpClient) ? client.newCall(request) : NBSOkHttp3Instrumentation.newCall(client, request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // finish(), inherited from SendLogRunnable, runs first in both callbacks, before
                // any retry is queued.
                finish();
                if (Logan.isDebug()) {
                    Log.e("CetoLogger", "uploadMultiFile() e=" + e);
                }
                if (uploadRetryCount <= 3) {
                    uploadFile(url, fileName, file);
                } else {
                    updateCommandStatus(commandIds, false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                finish();
                if (response != null) {
                    // The body is read once as a string; a reply without a true success flag is
                    // retried in the same way as a network failure.
                    final String result = response.body().string();
                    if (Logan.isDebug()) {
                        Log.i("CetoLogger", "uploadMultiFile() response=" + result);
                    }
                    boolean success = isSuccessResponse(result);
                    if (success) {
                        Logger.debug("CetoLogger", "\u65e5\u5fd7\u4e0a\u4f20\u6210\u529f");
                        // the file is kept until an upload succeeds, so a retry can send it again
                        deleteBackupFiles(file, fileName);
                        updateCommandStatus(commandIds, true);
                    } else {
                        if (uploadRetryCount <= 3) {
                            uploadFile(url, fileName, file);
                        } else {
                            updateCommandStatus(commandIds, false);
                        }
                    }
                }
            }
        });

        return null;
    }

    /**
     * Returns true only for a JSON body whose success field is true, as in {"success":true}. Empty
     * text, a missing field or a body that fails to parse all give false.
     */
    private boolean isSuccessResponse(String result) {
        boolean success = false;
        if (!TextUtils.isEmpty(result))
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(result);
                success = json.optBoolean("success", false);
            } catch (JSONException ignore) {
            }
        return success;
    }

    private void deleteBackupFiles(File backup, String fileName) {
        if (backup.exists()) {
            Logger.debug("CetoLogger", "\u5907\u4efd\u6587\u4ef6\u5220\u9664\u6210\u529f");
            backup.delete();
        }
        // For a name like "abc.copy", the text before the first ".copy" names the original, so
        // Logan.getPath()/abc is deleted as well; names without ".copy" lose only the uploaded
        // file.
        if (fileName.contains(".copy")) {
            String path = Logan.getPath();
            int lastIndex = fileName.indexOf(".copy");
            String name = fileName.substring(0, lastIndex);
            File old = new File(path + File.separator + name);
            if (old.exists()) {
                old.delete();
                Logger.debug("CetoLogger", "\u539f\u59cb\u6587\u4ef6\u5220\u9664\u6210\u529f");
            }
        }
    }

    /**
     * Sends the positive ids with status 1 on success and 2 otherwise. On error it resends the
     * same filtered ids while updateCount is below 3: counts 1, 2 and 3 give three requests at
     * most, after which an analysis entry is logged.
     */
    public void updateCommandStatus(final List<Integer> commandIds, final boolean execSuccess) {
        if (commandIds == null || commandIds.isEmpty())
            return;
        // only commands with a server id are reported
        final List<Integer> validIds = new ArrayList<>();
        for (int commandId : commandIds)
            if (commandId > 0)
                validIds.add(commandId);
        if (validIds.isEmpty()) {
            Logger.debug("CetoLogger", "\u65e0\u5f85\u66f4\u65b0\u7684\u6307\u4ee4");
            return;
        }
        updateCount++;
        DiagnoseCmdUpdate input = new DiagnoseCmdUpdate();
        input.ids = validIds;
        input.status = execSuccess ? 1 : 2; //1:完成，
        NetClient.request(DiagnoseApi.batchChangeApi, input, new NetCallback<String>() {
            @Override
            public void onSuccess(String data, boolean fromCache) {
                onUpdated(data, fromCache);
            }

            // Success only logs the ids and clears nothing, so a later call with the same list
            // sends them again.
            public void onUpdated(String data, boolean fromCache) {
                Logger.error("CetoLogger", "" + validIds);
            }

            @Override
            public void onError(NetError e) {
                Logger.error("CetoLogger", "" + updateCount);
                if (updateCount >= 3) {
                    CetoLogger.log("", CetoLogger.LogType.BFLogType_Analysis);
                } else {
                    updateCommandStatus(validIds, execSuccess);
                }
            }
        });
    }
}
