package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 人脸比对
 */
public class ApiFaceVerifyRequest implements Serializable {
    public String delta;
    public String imageBest;

    public ApiFaceVerifyRequest(String delta, String imageBest) {
        this.delta = delta;
        this.imageBest = imageBest;
    }
}
