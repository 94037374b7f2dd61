package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 一面身份证的识别结果
 */
public class ApiOcrVerifyResponse implements Serializable {
    public String ocrId;
    public String ocrName;
    public String idCardFront;
    public String idCardBack;
}
