package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 身份证识别结果
 */
public class ApiOcrInfoResponse implements Serializable {
    public String ocrId;
    public String ocrName;
    public int frontStatus;
    public int backStatus;
    public String idCardFront;
    public String idCardBack;
}
