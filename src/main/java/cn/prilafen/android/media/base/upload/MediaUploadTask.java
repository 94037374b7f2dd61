package cn.prilafen.android.media.base.upload;

import cn.prilafen.android.media.base.model.PublishResult;
import cn.prilafen.android.media.base.model.UploadParam;

/**
 * Uploads one video with its cover.
 */
public interface MediaUploadTask {

    interface UploadListener {
        void onProgress(long uploadedSize, long totalSize);

        void onResult(PublishResult result);
    }

    void setListener(UploadListener listener);

    /**
     * @return 0 when the upload started, else an error code (no result follows then)
     */
    int startUpload(UploadParam param);

    void cancel();
}
