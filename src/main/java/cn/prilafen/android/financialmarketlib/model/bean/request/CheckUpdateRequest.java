package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 检查新版本
 */
public class CheckUpdateRequest implements Serializable {
    public CheckUpdateRequest() {
        platform = "android";
    }

    public String platform;
}
