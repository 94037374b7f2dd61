package cn.prilafen.android.user.model;

import java.io.Serializable;

public class TransformDetail implements Serializable {
    public String name;
    public String value;
    public int normalRes;
    public int pressedRes;
    public String biEventId;
}
