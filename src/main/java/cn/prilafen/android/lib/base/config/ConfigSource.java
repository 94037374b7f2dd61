package cn.prilafen.android.lib.base.config;

/**
 * Callback and policy of ConfigLoader.load in the form the user screens use.
 */
public final class ConfigSource {

    private ConfigSource() {
    }

    public interface Callback<T> {
        void onLoaded(T result);
    }

    public enum LoadPolicy {
        LOCAL_FIRST
    }
}
