package cn.prilafen.android.lib.base.config;

/**
 * Callback and mode of ConfigLoader.load in the form the cert screens use.
 */
public final class LoadStrategy {

    private LoadStrategy() {
    }

    public interface Callback<T> {
        void onResult(T result);
    }

    public enum LoadMode {
        LOCAL_FIRST
    }
}
