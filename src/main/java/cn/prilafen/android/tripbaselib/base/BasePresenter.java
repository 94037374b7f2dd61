package cn.prilafen.android.tripbaselib.base;

/**
 * 出行原生页面的 Presenter：持有页面（视图接口），页面销毁时放开
 */
public class BasePresenter<V> {

    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    public void setView(V view) {
        mView = view;
    }

    /**
     * 页面销毁时调用，之后到达的回调不再触及页面
     */
    public void detachView() {
        mView = null;
    }
}
