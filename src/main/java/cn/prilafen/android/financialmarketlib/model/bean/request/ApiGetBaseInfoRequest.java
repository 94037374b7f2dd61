package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 取基本信息（type 1 普通，2 有盾）
 */
public class ApiGetBaseInfoRequest implements Serializable {
    public int type;

    public ApiGetBaseInfoRequest(int type) {
        this.type = type;
    }
}
