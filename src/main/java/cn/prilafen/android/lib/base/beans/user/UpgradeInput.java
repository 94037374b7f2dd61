package cn.prilafen.android.lib.base.beans.user;

import java.io.Serializable;

/**
 * 版本升级查询请求
 */
public class UpgradeInput implements Serializable {

    public String version;
}
