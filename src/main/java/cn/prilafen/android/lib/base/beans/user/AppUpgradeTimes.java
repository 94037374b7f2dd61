package cn.prilafen.android.lib.base.beans.user;

import java.io.Serializable;

/**
 * 某个版本的升级提示次数
 */
public class AppUpgradeTimes implements Serializable {

    public String version;
    public int count;
}
