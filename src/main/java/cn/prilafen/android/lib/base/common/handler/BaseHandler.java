package cn.prilafen.android.lib.base.common.handler;

/**
 * 弱引用目标对象的 Handler（目标类型不限）
 */
public abstract class BaseHandler extends SafeHandler<Object> {

    public BaseHandler(Object target) {
        super(target);
    }
}
