package cn.prilafen.android.lib.base.config.loader;

/**
 * Where ConfigLoader takes the configuration from.
 */
public enum LoadPolicy {
    LOCAL_FIRST
}
