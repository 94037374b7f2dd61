package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 有盾 OCR 结果
 */
public class ApiLoadUdInfoRequest implements Serializable {
    public String partnerOrderId;
}
