package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 有盾人脸结果
 */
public class ApiLoadUdFaceRequest implements Serializable {
    public String partnerOrderId;
}
