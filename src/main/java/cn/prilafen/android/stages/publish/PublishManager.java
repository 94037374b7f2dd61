package cn.prilafen.android.stages.publish;

import android.content.Context;

import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.stages.api.PublishApiUrls;
import cn.prilafen.android.stages.bean.publish.PublishBuyerShowInput;
import cn.prilafen.android.stages.bean.publish.PublishBuyerShowOutput;
import cn.prilafen.android.stages.publish.model.ImageUploadItem;
import cn.prilafen.android.stages.publish.model.VideoUploadResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家秀发布队列：发布时建任务（同时记入 PublishMediaInfoDAO 的表），图片经 ImagePublishImpl、视频经
 * VideoPublishImpl 上传，上传完再提交买家秀；向监听者通报进度与结果，失败的任务可重试（次数用完为止）或删除。
 * 状态：0 待上传、1 上传中、2 失败、3 完成。
 */
public class PublishManager implements PublishListener {

    public interface Listener {
        void onProgress(PublishTask task);

        void onFinish(boolean success, PublishTask task);
    }

    static final int MAX_RETRY = 3;

    private static PublishManager instance;

    private final List<PublishTask> tasks = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private int nextId = 1;

    public static synchronized PublishManager getInstance() {
        if (instance == null) {
            instance = new PublishManager();
        }
        return instance;
    }

    private Context context() {
        return BaseConfig.getAppContext();
    }

    private PublishMediaInfoDAO dao() {
        return new PublishMediaInfoDAO(context());
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 发布一条买家秀（若干图片或一个视频）
     */
    public void publish(List<LocalMedia> medias, String orderId, String productId, String text, float rating) {
        PublishTask task = new PublishTask();
        int id = nextId++;
        task.taskId = String.valueOf(id);
        task.name = "publish_" + System.currentTimeMillis() + "_" + id;
        task.medias = medias == null ? new ArrayList<LocalMedia>() : new ArrayList<>(medias);
        task.type = !task.medias.isEmpty() && task.medias.get(0).getMimeType() != 0 ? 1 : 0;
        task.orderId = orderId;
        task.productId = productId;
        task.txt = text;
        task.desc = text;
        task.rate = Math.round(rating);
        task.retry = MAX_RETRY;
        tasks.add(task);
        if (!task.medias.isEmpty()) {
            try {
                dao().insertTask(task);
            } catch (RuntimeException e) {
                // 记表失败不挡发布
            }
        }
        start(task);
    }

    private void start(PublishTask task) {
        task.status = 1;
        task.setProgress(0);
        notifyProgress(task);
        if (task.medias.isEmpty()) {
            submit(task, new ArrayList<String>(), null);
            return;
        }
        ImagePublisher publisher = task.type == 1 ? new VideoPublishImpl(context()) : new ImagePublishImpl(context());
        publisher.init(task, this);
        publisher.start();
        // ImagePublishImpl 在开始时已把状态置 2（未完成前视为失败可重试），这里仍表示上传中
        task.status = 1;
    }

    /**
     * 尚未完成的第一个任务
     */
    public PublishTask getCurrentTask() {
        for (PublishTask task : tasks) {
            if (task.status != 3) {
                return task;
            }
        }
        return null;
    }

    /**
     * 失败的任务重新上传（还有重试次数时）
     */
    public void retryTask(String taskId) {
        PublishTask task = find(taskId);
        if (task != null && task.status == 2 && task.retry > 0) {
            task.status = 0;
            try {
                dao().resetTask(task);
            } catch (RuntimeException e) {
                // ignore
            }
            start(task);
        }
    }

    public void deleteTask(String taskId) {
        PublishTask task = find(taskId);
        if (task != null) {
            tasks.remove(task);
            try {
                dao().deleteByName(task.name);
            } catch (RuntimeException e) {
                // ignore
            }
        }
    }

    private PublishTask find(String taskId) {
        for (PublishTask task : tasks) {
            if (task.taskId != null && task.taskId.equals(taskId)) {
                return task;
            }
        }
        return null;
    }

    private void submit(final PublishTask task, List<String> imageUrls, VideoUploadResult video) {
        PublishBuyerShowInput input = new PublishBuyerShowInput();
        input.orderId = task.orderId;
        input.productId = task.productId;
        input.content = task.txt;
        input.rate = task.rate;
        input.type = task.type;
        input.imageUrls = imageUrls;
        if (video != null) {
            input.videoId = video.videoId;
            input.videoUrl = video.videoUrl;
            input.coverUrl = video.coverUrl;
        }
        NetClient.requestGlobal(PublishApiUrls.PUBLISH_BUYER_SHOW, input, new NetCallback<PublishBuyerShowOutput>() {
            @Override
            public void onSuccess(PublishBuyerShowOutput out, boolean fromCache) {
                if (out != null) {
                    task.contentId = out.contentId;
                    task.contentUrl = out.contentUrl;
                }
                task.status = 3;
                task.setProgress(100);
                tasks.remove(task);
                try {
                    dao().deleteByName(task.name);
                } catch (RuntimeException e) {
                    // ignore
                }
                notifyFinish(true, task);
            }

            @Override
            public void onError(NetError error) {
                fail(task);
            }
        });
    }

    private void fail(PublishTask task) {
        task.status = 2;
        try {
            dao().updateProgressStatus(task);
        } catch (RuntimeException e) {
            // ignore
        }
        notifyFinish(false, task);
    }

    @Override
    public void onCancelled(PublishTask task) {
        fail(task);
    }

    @Override
    public void onError(PublishTask task, int errCode) {
        fail(task);
    }

    @Override
    public void onProgress(PublishTask task, long progress, long totalSize) {
        task.status = 1;
        notifyProgress(task);
    }

    @Override
    public void onVideoUploaded(PublishTask task, VideoUploadResult result) {
        submit(task, new ArrayList<String>(), result);
    }

    @Override
    public void onImagesUploaded(PublishTask task, List<ImageUploadItem> mediaList) {
        List<String> urls = new ArrayList<>();
        for (ImageUploadItem item : mediaList) {
            urls.add(item.url);
        }
        submit(task, urls, null);
    }

    private void notifyProgress(PublishTask task) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onProgress(task);
        }
    }

    private void notifyFinish(boolean success, PublishTask task) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onFinish(success, task);
        }
    }
}
