package cn.prilafen.android.lib.base.webview.annotaion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记 BFH5jsModule 中可被页面调用的方法。
 * uiThread 为 true 的方法经主线程异步调用，false 的方法在 js 线程同步调用并直接返回结果；
 * keepAlive 为 true 时回调可被页面多次使用。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BFJsMethod {
    boolean uiThread() default true;

    boolean keepAlive() default false;
}
