package cn.prilafen.android.cert.model;

/**
 * 活体检测提交
 */
public class CheckLivingInput {
    public int channel;
    public int type;
    public int bizCode;
    public String delta;
    public String faceImg;
    public String envImg;
    public String phoneNum;
}
