package cn.prilafen.android.lib.base.config.loader;

/**
 * Receives the configuration ConfigLoader loaded, or null.
 */
public interface ConfigCallback<T> {

    void onResult(T result);
}
