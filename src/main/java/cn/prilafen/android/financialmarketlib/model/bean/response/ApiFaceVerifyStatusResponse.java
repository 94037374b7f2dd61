package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 人脸认证状态
 */
public class ApiFaceVerifyStatusResponse implements Serializable {
    public int status;
}
