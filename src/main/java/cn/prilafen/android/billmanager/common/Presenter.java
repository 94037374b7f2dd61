/*
 * The host calls detachView when its screen is destroyed.
 */
package cn.prilafen.android.billmanager.common;

public interface Presenter<V> {

    void detachView();
}
