package cn.prilafen.android.lib.base.beans;

/**
 * One entry of the global configuration. configurationValue is the raw parsed value (usually a
 * list of {cfgId, cfgValue} maps, sometimes a plain value).
 */
public class GlobalConfigItem {

    public String configurationKey;

    public String configurationDescription;

    public Object configurationValue;
}
