package cn.prilafen.android.lib.base.router;

import cn.prilafen.android.lib.base.callback.PageCompletionCallback;

/**
 * 通过路由打开页面时传入的结果回调（UrlRouter.openForResult 等）
 */
public interface PageResultCallback<T> extends PageCompletionCallback<T> {
}
