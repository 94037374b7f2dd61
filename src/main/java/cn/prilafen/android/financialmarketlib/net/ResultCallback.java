package cn.prilafen.android.financialmarketlib.net;

/**
 * 只关心结果与失败文案的回调
 */
public interface ResultCallback<T> {

    void onResult(T data);

    void onFail(String msg);
}
