/*
 * Publishes a task's single video and its cover image through a media upload task, and relays the
 * upload's progress and result to a PublishListener. init stores the task and listener. start
 * builds the upload parameters from the first media, using its path as the video and its compress
 * path as the cover, and starts the upload. The upload task then calls onProgress and onResult on
 * this object, which turn them into listener calls.
 */
package cn.prilafen.android.stages.publish;

import android.content.Context;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.media.base.model.PublishResult;
import cn.prilafen.android.media.base.model.UploadParam;
import cn.prilafen.android.media.base.upload.MediaUploadTask;
import cn.prilafen.android.media.tencent.upload.MediaUploadTaskTencent;
import cn.prilafen.android.stages.publish.model.VideoUploadResult;

/**
 * 用于上传视频
 */
public class VideoPublishImpl implements MediaUploadTask.UploadListener, ImagePublisher {

    private Context context;
    private PublishTask task;
    private MediaUploadTaskTencent uploadTask = null;
    PublishListener listener;

    public VideoPublishImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init(PublishTask task, PublishListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void start() {
        if (task != null) {
            // The upload task is created once and reused by later starts and by cancel.
            if (null == uploadTask) {
                uploadTask = new MediaUploadTaskTencent(context);
                uploadTask.setListener(this);
            }
            UploadParam uploadParam = new UploadParam();
            uploadParam.videoPath = task.medias.get(0).getPath();
            uploadParam.coverPath = task.medias.get(0).getCompressPath();
            uploadParam.fileName = task.getName();
            int code = uploadTask.startUpload(uploadParam);
            // retry is used up even when startUpload returns an error code.
            task.retry--;
            // A non-zero start code is logged and passed to the listener as an error.
            if (code != 0) {
                Logger.e("VideoPublishImpl", "发布失败，错误码：" + code);
                listener.onError(task, code);
            }
        }
    }

    @Override
    public void cancel() {
        // There is nothing to stop if start never created the upload task.
        if (null != uploadTask) {
            uploadTask.cancel();
        }
    }

    @Override
    public PublishTask getTask() {
        return task;
    }

    @Override
    public void onProgress(long uploadedSize, long totalSize) {
        // A zero total skips the update, so there is no division by zero. Otherwise 512 of 2048
        // bytes gives progress 25, and the listener still receives the raw byte counts.
        if (totalSize != 0) {
            task.progress = (int) ((uploadedSize * 100) / totalSize);
            listener.onProgress(task, uploadedSize, totalSize);
        }
    }

    @Override
    public void onResult(PublishResult result) {
        // retCode 0 means success, and the cover url, video url and video id are passed on. Any
        // other code goes to onError.
        if (result.retCode == 0) {
            VideoUploadResult uploadResult = new VideoUploadResult();
            uploadResult.coverUrl = result.coverURL;
            uploadResult.videoUrl = result.videoURL;
            uploadResult.videoId = result.videoId;
            listener.onVideoUploaded(task, uploadResult);
        } else {
            listener.onError(task, result.retCode);
        }
    }
}
