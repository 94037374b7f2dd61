package cn.prilafen.android.lib.base.common.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用持有目标对象；目标已被回收时消息被丢弃，避免内存泄露
 */
public abstract class SafeHandler<T> extends Handler {

    private final WeakReference<T> mTarget;

    public SafeHandler(T target) {
        super(Looper.getMainLooper());
        mTarget = new WeakReference<>(target);
    }

    @Override
    public final void handleMessage(Message msg) {
        T target = mTarget.get();
        if (target == null) {
            return;
        }
        handle(target, msg);
    }

    public abstract void handle(T target, Message msg);
}
