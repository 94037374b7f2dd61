package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 新版本
 */
public class CheckUpdateResponse implements Serializable {
    public String version;
    public String appUrl;
    public boolean forceUpgrade;
}
