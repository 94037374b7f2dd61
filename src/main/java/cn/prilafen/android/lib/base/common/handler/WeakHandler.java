package cn.prilafen.android.lib.base.common.handler;

/**
 * 弱引用目标对象的 Handler
 */
public abstract class WeakHandler<T> extends SafeHandler<T> {

    public WeakHandler(T target) {
        super(target);
    }
}
