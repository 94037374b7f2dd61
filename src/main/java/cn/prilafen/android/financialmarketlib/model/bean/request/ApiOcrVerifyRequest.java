package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 身份证识别（side 1 正面、2 反面）
 */
public class ApiOcrVerifyRequest implements Serializable {
    public String image;
    public int side;

    public ApiOcrVerifyRequest(String image, int side) {
        this.image = image;
        this.side = side;
    }
}
