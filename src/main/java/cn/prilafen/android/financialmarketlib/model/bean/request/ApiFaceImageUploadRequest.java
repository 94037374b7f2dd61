package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 上传活体照片
 */
public class ApiFaceImageUploadRequest implements Serializable {
    public String imageEnv;
    public String imageAction1;
    public String imageAction2;
    public String imageAction3;

    public ApiFaceImageUploadRequest(String imageEnv, String imageAction1, String imageAction2, String imageAction3) {
        this.imageEnv = imageEnv;
        this.imageAction1 = imageAction1;
        this.imageAction2 = imageAction2;
        this.imageAction3 = imageAction3;
    }
}
