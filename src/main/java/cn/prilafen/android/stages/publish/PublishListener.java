/*
 * Callbacks a publisher uses to report a task's outcome. In onProgress the image publisher passes
 * counts of uploaded images, while the video publisher passes bytes uploaded and total bytes.
 */
package cn.prilafen.android.stages.publish;

import cn.prilafen.android.stages.publish.model.ImageUploadItem;
import cn.prilafen.android.stages.publish.model.VideoUploadResult;

import java.util.List;

public interface PublishListener {
    void onCancelled(PublishTask task);

    void onError(PublishTask task, int errCode);

    void onProgress(PublishTask task, long progress, long totalSize);

    void onVideoUploaded(PublishTask task, VideoUploadResult result);

    void onImagesUploaded(PublishTask task, List<ImageUploadItem> mediaList);

}
