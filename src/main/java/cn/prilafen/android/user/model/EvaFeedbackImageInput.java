package cn.prilafen.android.user.model;

import java.io.Serializable;

public class EvaFeedbackImageInput implements Serializable {
    public int imageFormat;
    public String imageData;
}
