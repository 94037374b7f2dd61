package cn.prilafen.android.user.model;

import java.io.Serializable;

public class EvaluateAd implements Serializable {
    public String picUrl;
    public String jumpUrl;
}
