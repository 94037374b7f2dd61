// Stands in for ThinDownloadManager (com.thin.downloadmanager, not served by any registry): each
// request is fetched once on its own thread with HttpURLConnection and written to the destination
// path; the listener hears progress, completion or failure on the main thread. The address goes
// through the app's UrlRewriter.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import cn.prilafen.android.lib.base.url.UrlRewriter;

public class ThinDownloadManager {
    private static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    private static final int ERROR_FILE_ERROR = 1001;
    private static final int ERROR_HTTP_DATA_ERROR = 1004;

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, DownloadRequest> requests = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    public ThinDownloadManager() {
    }

    public boolean isReleased() {
        return released;
    }

    public int add(final DownloadRequest request) {
        final int id = nextId.getAndIncrement();
        synchronized (requests) {
            requests.put(id, request);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(id, request);
            }
        }, "ThinDownloadManager-" + id).start();
        return id;
    }

    public int cancel(int downloadId) {
        DownloadRequest request;
        synchronized (requests) {
            request = requests.remove(downloadId);
        }
        if (request == null) {
            return 0;
        }
        request.cancel();
        return 1;
    }

    public void cancelAll() {
        synchronized (requests) {
            for (DownloadRequest request : requests.values()) {
                request.cancel();
            }
            requests.clear();
        }
    }

    public void release() {
        cancelAll();
        released = true;
    }

    private void download(int id, DownloadRequest request) {
        String address = UrlRewriter.getInstance().rewrite(request.getUri().toString());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                fail(id, request, ERROR_UNHANDLED_HTTP_CODE, "Unhandled HTTP response:" + code);
                return;
            }
            long total = connection.getContentLength();
            File file = new File(request.getDestinationURI().getPath());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                fail(id, request, ERROR_FILE_ERROR, "cannot create " + parent);
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (request.isCancelled()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        progress(request, total, done, progress);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            complete(id, request);
        } catch (IOException e) {
            fail(id, request, ERROR_HTTP_DATA_ERROR, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(final DownloadRequest request, final long total, final long done, final int progress) {
        final DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(request, total, done, progress);
            }
        });
    }

    private void complete(int id, final DownloadRequest request) {
        synchronized (requests) {
            requests.remove(id);
        }
        final DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener == null || request.isCancelled()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadComplete(request);
            }
        });
    }

    private void fail(int id, final DownloadRequest request, final int code, final String message) {
        synchronized (requests) {
            requests.remove(id);
        }
        final DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener == null || request.isCancelled()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(request, code, message);
            }
        });
    }
}
