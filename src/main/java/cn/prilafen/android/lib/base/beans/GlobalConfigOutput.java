package cn.prilafen.android.lib.base.beans;

import java.util.List;

/**
 * The global configuration list (answer of ApiUrls.CONFIG_QUERY).
 */
public class GlobalConfigOutput {

    public List<GlobalConfigItem> configList;
}
