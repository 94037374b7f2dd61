package cn.prilafen.android.lib.base.net;

/**
 * The name the user and general holders extend; the same endpoint description as RequestConfig.
 */
public class BaseApiConfig extends RequestConfig {
}
