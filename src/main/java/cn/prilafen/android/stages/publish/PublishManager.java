package cn.prilafen.android.stages.publish;

import cn.prilafen.android.lib.base.beans.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家秀发布队列：发布时建任务排队，向监听者通报进度与结果，支持重试与删除。
 * 图片/视频的上传由本包的 ImagePublishImpl / VideoPublishImpl 完成（尚未接入：任务停在待上传）。
 */
public class PublishManager {

    public interface Listener {
        void onProgress(PublishTask task);

        void onFinish(boolean success, PublishTask task);
    }

    private static final int MAX_RETRY = 3;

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

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 发布一条买家秀（图片或一个视频）
     */
    public void publish(List<LocalMedia> medias, String orderId, String productId, String text, float rating) {
        PublishTask task = new PublishTask();
        int id = nextId++;
        task.taskId = String.valueOf(id);
        task.name = "publish_" + id;
        task.medias = medias == null ? new ArrayList<LocalMedia>() : new ArrayList<>(medias);
        task.type = !task.medias.isEmpty() && task.medias.get(0).getMimeType() != 0 ? 1 : 0;
        task.orderId = orderId;
        task.productId = productId;
        task.txt = text;
        task.desc = text;
        task.rate = Math.round(rating);
        task.retry = MAX_RETRY;
        tasks.add(task);
        notifyProgress(task);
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
     * 失败的任务重新排队（还有重试次数时）
     */
    public void retryTask(String taskId) {
        PublishTask task = find(taskId);
        if (task != null && task.status == 2 && task.retry > 0) {
            task.status = 0;
            task.setProgress(0);
            notifyProgress(task);
        }
    }

    public void deleteTask(String taskId) {
        PublishTask task = find(taskId);
        if (task != null) {
            tasks.remove(task);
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

    private void notifyProgress(PublishTask task) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onProgress(task);
        }
    }
}
