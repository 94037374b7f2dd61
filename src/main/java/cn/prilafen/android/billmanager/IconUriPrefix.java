package cn.prilafen.android.billmanager;

import cn.prilafen.android.billmanager.config.ApiConfig;

/**
 * The prefix of a bundled icon's URI; the drawable id follows it.
 */
public class IconUriPrefix {

    public static final String prefix = ApiConfig.RES_URI_PREFIX;
}
