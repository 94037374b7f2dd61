package cn.prilafen.android.cert.model;

/**
 * 身份证照片提交：side 1 人像面，2 国徽面
 */
public class IDCardInfoInput {
    public int channel;
    public int type;
    public int bizCode;
    public int side;
    public String pictureData;
}
