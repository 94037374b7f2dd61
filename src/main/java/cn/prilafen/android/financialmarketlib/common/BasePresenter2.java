package cn.prilafen.android.financialmarketlib.common;

/**
 * 页面持有的 presenter：页面销毁时断开与页面的联系
 */
public interface BasePresenter2<V> {

    void detachView();
}
