package cn.prilafen.android.nereus.download;

import cn.prilafen.android.nereus.download.model.BpDownloadError;

/**
 * One file to fetch, built with {@link DownloadRequestBuilder} and handed to DownloadManager.
 */
public class DownloadRequest {

    /**
     * Called on the download thread.
     */
    public interface DownloadCallback {
        void onSuccess(String path);

        void onFailure(BpDownloadError error);

        void onProgress(int progress);
    }

    private final String url;
    private final DownloadCallback callback;

    private DownloadRequest(String url, DownloadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public static class DownloadRequestBuilder {
        private String url;
        private DownloadCallback callback;

        public DownloadRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public DownloadRequestBuilder callback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, callback);
        }
    }
}
