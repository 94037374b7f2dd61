/*
 * Reads an integer from the parent config cache's preferences and gives 0 for a missing key.
 */
package cn.prilafen.android.pontos.support;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.storage.GlobalConfigCache;

public class PontosPreferences extends GlobalConfigCache {

    public static int getIntPref(String pref) {
        return getPreferences(BaseConfig.getAppContext()).getInt(pref,0);
    }
}
