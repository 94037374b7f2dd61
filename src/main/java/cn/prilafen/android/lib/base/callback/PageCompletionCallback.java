package cn.prilafen.android.lib.base.callback;

/**
 * 页面完成回调：被打开的页面结束时把结果交回给打开它的一方
 */
public interface PageCompletionCallback<T> {

    void onPageComplete(T result);
}
