package cn.prilafen.android.stages.event;

import cn.prilafen.android.stages.bean.detail.DetailAddressInput;
import cn.prilafen.android.stages.model.MonthPayInput;

/**
 * 详情页要重新请求的数据：0 换规格后的商品，1 月供，2 地址，4 领券
 */
public class StagesDetailRequestEvent extends StagesBaseEvent {
    public int requestType;
    public String productId;
    public String rpCode;
    public MonthPayInput monthPayInput;
    public DetailAddressInput addressInput;

    public StagesDetailRequestEvent(int requestType) {
        this.requestType = requestType;
    }

    public StagesDetailRequestEvent(int requestType, String rpCode) {
        this.requestType = requestType;
        this.rpCode = rpCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setMonthPayInput(MonthPayInput monthPayInput) {
        this.monthPayInput = monthPayInput;
    }
}
