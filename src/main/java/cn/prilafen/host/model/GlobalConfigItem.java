/*
 * Serializable holder for one configuration entry: a key, a description and a list of ConfigValue
 * values.
 */
package cn.prilafen.host.model;

import java.io.Serializable;
import cn.prilafen.android.lib.base.beans.ConfigValue;

import java.util.List;

public class GlobalConfigItem implements Serializable {
    public String configurationKey;
    public String configurationDescription;
    public List<ConfigValue> configurationValue;
}
