package cn.prilafen.android.lib.base.beans;

/**
 * One option of a global configuration entry: its id and its text.
 */
public class ConfigValue {

    public int cfgId;

    public String cfgValue;
}
