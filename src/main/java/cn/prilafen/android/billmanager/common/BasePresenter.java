/*
 * Base presenter that holds its view only through a weak reference, so a presenter never keeps a
 * screen alive. Callers must fetch the view with getView and expect null after detachView or once
 * the view has been collected. The loading and error helpers each check for a view first and do
 * nothing without one. Subclasses can hook into attach and detach through the two empty callbacks.
 */
package cn.prilafen.android.billmanager.common;

import java.lang.ref.WeakReference;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.utils.BaseUtils;

public abstract class BasePresenter<V extends BaseView> implements Presenter<V> {
    private WeakReference<V> viewRef;

    /**
     * attachView runs from this constructor, so an onViewAttached override executes before the
     * subclass's own field initializers have run.
     */
    public BasePresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
        onViewAttached();
    }

    /**
     * 销毁view
     */
    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        onViewDetached();
    }

    protected void onViewDetached() {
    }

    protected void onViewAttached() {
    }

    /**
     * 显示等待框
     */
    protected void showLoading(String msg) {
        if (getView() != null) {
            getView().showLoading(msg);
        }
    }

    protected void showLoading2(String msg) {
        showLoading(msg);
    }

    protected void hideLoading3() {
        hideLoading();
    }

    /**
     * A request has answered: the loading indicator goes.
     */
    protected void onRequestFinished() {
        hideLoading();
    }

    /**
     * Its callers go on to use the view when this is true, so it is true while the view can be used.
     */
    protected boolean isViewUnavailable() {
        return isViewAvailable();
    }

    /**
     * 隐藏等待框
     */
    protected void hideLoading() {
        if (getView() != null) {
            getView().hideLoading();
        }
    }

    /**
     * 展示错误信息
     *
     * @param error
     */
    protected void showError(NetError error) {
        if (getView() != null) {
            // The message is compared as a whole with equals, so both error and its message must
            // be non-null here.
            if (!error.getErrorMsg().equals("重复请求")) {   //屏蔽重复请求
                getView().showToast(error.getErrorMsg());
            }
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * 判断view存在且Activity未Destroy
     */
    protected boolean isViewAvailable() {
        return getView() != null && !BaseUtils.isActivityDestroyed(getView().getActivity());
    }
}
