package cn.prilafen.android.user.model;

import java.io.Serializable;

public class IDCardInfoInput implements Serializable {
    public int channel;
    public String pictureData;
    public int type;
    public int bizCode;
    public int side;
}
