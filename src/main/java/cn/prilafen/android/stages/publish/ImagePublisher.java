/*
 * Publisher contract: init with task and listener, then start or cancel.
 */
package cn.prilafen.android.stages.publish;

public interface ImagePublisher {
    void start();

    void init(PublishTask task, PublishListener listener);

    void cancel();

    PublishTask getTask();
}
