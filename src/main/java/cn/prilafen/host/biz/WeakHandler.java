/*
 * Handler base that keeps its target only through a WeakReference and passes each message to
 * onTargetMessage, dropping it once the target has been garbage-collected.
 */
package cn.prilafen.host.biz;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 处理handler对象，防止内存泄露
 *
 */

public abstract class WeakHandler<T> extends Handler {
    private WeakReference<T> target;

    public WeakHandler(T t) {
        target = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        T t = target.get();
        if (t == null) {
            return;
        }

        onTargetMessage(t, msg);
    }

    public abstract void onTargetMessage(T t, Message msg);
}
