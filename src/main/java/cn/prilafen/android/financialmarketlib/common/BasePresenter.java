package cn.prilafen.android.financialmarketlib.common;

/**
 * presenter 基类：持有页面，页面销毁后 getView() 为 null；请求期间的加载框交给页面显示
 */
public class BasePresenter<V extends BaseView> implements BasePresenter2<V> {

    private V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * 请求期间的加载框（页面自己的 showLoading/hideLoading 另有含义，不经这里）
     */
    protected void showLoading(String msg) {
        if (view != null) {
            view.showProgressDialog();
        }
    }

    protected void hideLoading() {
        if (view != null) {
            view.dismissProgressDialog();
        }
    }

    protected void showProgress(String msg) {
        showLoading(msg);
    }

    protected void dismissProgress() {
        hideLoading();
    }
}
