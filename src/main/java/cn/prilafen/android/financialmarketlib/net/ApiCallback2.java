package cn.prilafen.android.financialmarketlib.net;

/**
 * 去掉错误码的回调：成功给数据，失败只给文案。调用方重写 onFailure；onError、onFail 与 onResult 是各接口层的叫法。
 */
public abstract class ApiCallback2<T> implements ResultCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(String msg);

    public void onError(String msg) {
        onFailure(msg);
    }

    @Override
    public void onResult(T data) {
        onSuccess(data);
    }

    @Override
    public void onFail(String msg) {
        onFailure(msg);
    }
}
