package cn.prilafen.android.cert.model;

/**
 * 活体检测的动作照片（Base64）
 */
public class CertPicInput {
    public String pictureData1;
    public String pictureData2;
    public String pictureData3;
    public String pictureData4;
}
