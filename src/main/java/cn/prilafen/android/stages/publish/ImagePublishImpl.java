/*
 * Uploads every image of a PublishTask in parallel and reports progress and the final list of
 * uploaded image records to a PublishListener. init must run first, because it creates the lists
 * and a pool of two threads. start reads each image's size and queues one UploadImageRequest per
 * image on that pool. Each callback then either counts a success and fills in that image's url, or
 * aborts the whole batch. The shared started flag makes later callbacks do nothing after the first
 * failure or once every upload has succeeded.
 */
package cn.prilafen.android.stages.publish;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.stages.bean.publish.UploadImageOutput;
import cn.prilafen.android.stages.api.PublishApiUrls;
import cn.prilafen.android.stages.publish.model.ImageUploadItem;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用于上传图片
 */
@NBSInstrumented
public class ImagePublishImpl implements ImagePublisher {
    /**
     * Holds one request per image queued in the current start. Its size is the denominator for
     * progress and for the completion check.
     */
    List<UploadImageRequest> uploadTasks;
    /**
     * 上传到服务器图片信息
     */
    private List<ImageUploadItem> mediaList;
    private Context context;
    private volatile int successCount;
    PublishListener listener;
    private PublishTask task;
    /**
     * Guards a single run. start sets it, and abort, cancel and completion clear it, so callbacks
     * that arrive afterwards are ignored.
     */
    private boolean started = false;
    ExecutorService executor;

    public ImagePublishImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init(PublishTask task, PublishListener listener) {
        uploadTasks = new ArrayList<UploadImageRequest>();
        mediaList = new ArrayList<ImageUploadItem>();
        this.task = task;
        successCount = 0;
        // A fresh pool is created on each init. cancel and abort shut it down, so a new run needs
        // init again before start.
        executor = Executors.newFixedThreadPool(2);
        this.listener = listener;
    }

    @Override
    public void start() {
        if (!started) {
            started = true;
            if (task != null) {
                mediaList.clear();
                uploadTasks.clear();
                for (int i = 0; i < task.medias.size(); i++) {
                    // Entries with an empty path are skipped, so mediaList and uploadTasks can be
                    // shorter than task.medias.
                    if (TextUtils.isEmpty(task.medias.get(i).getPath())) {
                        continue;
                    }
                    long[] imageSize = readImageSize(task.medias.get(i).getPath());
                    // Built from an empty string and the width, height and byte length. A
                    // successful upload later sets its url.
                    ImageUploadItem item = new ImageUploadItem("", imageSize[0], imageSize[1], imageSize[2]);
                    mediaList.add(item);
                    uploadImage(i);
                }
                task.status = 2;
                task.setProgress(0);
                // Each start uses up one retry.
                task.retry--;
                // If no entry had a path, this reports 0 of 0 and no completion callback follows.
                listener.onProgress(task, 0, uploadTasks.size());
            }
        }
    }

    @Override
    public void cancel() {
        executor.shutdownNow();
        listener.onCancelled(task);
        started = false;
    }

    @Override
    public PublishTask getTask() {
        return task;
    }

    /**
     * Decodes only the bounds, so no pixel memory is allocated. The byte size comes from
     * File.length, which is 0 for a missing file.
     */
    private long[] readImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        long width = options.outWidth;
        long height = options.outHeight;
        File file = new File(path);
        long size = file.length();
        return new long[]{width, height, size};
    }

    /**
     * index points into task.medias while mediaIndex points into mediaList, and they differ once
     * paths are skipped. For example, medias [a, "", c] gives c index 2 and mediaIndex 1.
     */
    private void uploadImage(final int index) {
        // Position in mediaList of the item just added for this path.
        final int mediaIndex = mediaList.size() - 1;
        UploadImageRequest request = new UploadImageRequest(new NetCallback<UploadImageOutput>() {
            @Override
            public void onSuccess(UploadImageOutput out, boolean isFromCache) {
                handleUpload(out, isFromCache);
            }

            public void handleUpload(UploadImageOutput out, boolean isFromCache) {
                if (out != null) {
                    onImageUploaded(mediaIndex, out.url);
                } else {
                    // A success with no body counts as a failure with code -1.
                    abort(index, -1);
                }
            }

            @Override
            public void onError(NetError error) {
                abort(index, error.getErrorCode());
            }

        });
        request.upload(executor, PublishApiUrls.UPLOAD_IMAGE_URL,task.medias.get(index).getPath());
        uploadTasks.add(request);
    }

    private void abort(int index, int errorCode) {
        // Only the first failure is reported. Clearing the flag stops later failures and successes
        // from reaching the listener.
        if (started) {
            started = false;
            executor.shutdownNow();
            listener.onError(task, errorCode);
        }
    }

    private void onImageUploaded(int index, String url) {
        if (started) {
            successCount++;
            // An empty url keeps the empty string the item was created with.
            if (!TextUtils.isEmpty(url))
                mediaList.get(index).url = url;

            // Percent done uses integer division, so 2 of 3 uploads gives 66.
            task.setProgress(successCount * 100 / uploadTasks.size());
            listener.onProgress(task, successCount, uploadTasks.size());
            // When every queued upload has succeeded, the whole mediaList is handed over and the
            // run ends.
            if (successCount == uploadTasks.size()) {
                listener.onImagesUploaded(task, mediaList);
                started = false;
            }
        }
    }
}
