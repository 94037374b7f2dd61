package cn.prilafen.android.user.model;

import java.io.Serializable;

public class FeedbackImageInput implements Serializable {
    public int imageFormat;
    public byte[] imageData;
}
