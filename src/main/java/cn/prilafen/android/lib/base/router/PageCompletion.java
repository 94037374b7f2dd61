package cn.prilafen.android.lib.base.router;

import cn.prilafen.android.lib.base.callback.PageCompletionCallback;

/**
 * 路由处理器收到的页面完成回调
 */
public interface PageCompletion<T> extends PageCompletionCallback<T> {
}
