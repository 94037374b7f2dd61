package cn.prilafen.android.lib.base.beans.user;

import java.io.Serializable;

/**
 * 版本升级信息：newest 1 为已是最新；mode 1 忽略、2 强制、3 建议升级；num 为最多提示次数
 */
public class UpgradeOutput implements Serializable {

    public int newest;
    public int mode;
    public String version;
    public String download;
    public String updateContentNow;
    public int num;
}
