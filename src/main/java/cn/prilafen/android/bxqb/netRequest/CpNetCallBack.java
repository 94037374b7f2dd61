package cn.prilafen.android.bxqb.netRequest;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 钱包请求的回调：成功交 onSuccess，失败交 onError（默认提示服务端的错误文字），两者之后都有 onComplete
 */
public abstract class CpNetCallBack<T> extends NetCallback<T> {

    private final boolean toastError;

    public CpNetCallBack() {
        this(true);
    }

    /**
     * @param toastError 失败时是否提示错误文字
     */
    public CpNetCallBack(boolean toastError) {
        this.toastError = toastError;
    }

    protected abstract void onSuccess(T output);

    protected void onError(int errno, String errmsg) {
        if (toastError) {
            ToastUtils.show(errmsg);
        }
    }

    protected void onComplete(boolean isSuccess) {
    }

    @Override
    public final void onSuccess(T result, boolean fromCache) {
        onSuccess(result);
        onComplete(true);
    }

    @Override
    public void onError(NetError error) {
        onError(error.getCode(), error.getMessage());
        onComplete(false);
    }
}
