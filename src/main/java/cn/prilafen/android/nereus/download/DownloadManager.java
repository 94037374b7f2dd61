package cn.prilafen.android.nereus.download;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.url.UrlRewriter;
import cn.prilafen.android.nereus.download.model.BpDownloadError;
import cn.prilafen.android.nereus.storage.OfflineLogger;
import cn.prilafen.android.nereus.storage.PackagePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches package zips one at a time into the next-packages folder and reports each to its
 * request's callback.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void enqueue(final DownloadRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
    }

    private void download(DownloadRequest request) {
        DownloadRequest.DownloadCallback callback = request.getCallback();
        if (TextUtils.isEmpty(request.getUrl())) {
            if (callback != null) callback.onFailure(new BpDownloadError(-1, "empty url"));
            return;
        }
        File dir = new File(PackagePaths.getNextPackagesDir());
        dir.mkdirs();
        File target = new File(dir, Integer.toHexString(request.getUrl().hashCode()) + ".zip");
        Request httpRequest = new Request.Builder().url(UrlRewriter.getInstance().rewrite(request.getUrl())).build();
        try (Response response = client.newCall(httpRequest).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                if (callback != null) callback.onFailure(new BpDownloadError(response.code(), response.message()));
                return;
            }
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (callback != null && total > 0) callback.onProgress((int) (done * 100 / total));
                }
            }
            if (callback != null) callback.onSuccess(target.getAbsolutePath());
        } catch (Exception e) {
            OfflineLogger.logError("download error: " + e.getMessage());
            target.delete();
            if (callback != null) callback.onFailure(new BpDownloadError(-1, String.valueOf(e.getMessage())));
        }
    }
}
