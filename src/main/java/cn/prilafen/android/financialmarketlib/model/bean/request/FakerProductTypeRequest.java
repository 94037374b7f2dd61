package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 首页产品（按宿主类型）
 */
public class FakerProductTypeRequest implements Serializable {
    public int type;

    public FakerProductTypeRequest(int type) {
        this.type = type;
    }
}
