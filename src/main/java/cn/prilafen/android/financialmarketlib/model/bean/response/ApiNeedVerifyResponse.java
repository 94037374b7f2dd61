package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 是否需要人脸核验
 */
public class ApiNeedVerifyResponse implements Serializable {
    public int needVerify;
    public String onlySaid;
    public String idcardFrontPhoto;
    public String ydCallbackUrl;
}
