package cn.prilafen.android.user.model.request;

import java.io.Serializable;

public class FacePayVerifyInput implements Serializable {
    public String delta;
    public String faceImg;
    public int type;
    public int bizCode;
    public String phoneNum;
}
