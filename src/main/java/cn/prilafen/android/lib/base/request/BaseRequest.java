package cn.prilafen.android.lib.base.request;

import cn.prilafen.android.lib.base.net.RequestConfig;

/**
 * The name billmanager's holders extend; the same endpoint description as RequestConfig.
 */
public class BaseRequest extends RequestConfig {
}
