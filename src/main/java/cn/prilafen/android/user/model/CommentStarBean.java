package cn.prilafen.android.user.model;

import java.io.Serializable;

public class CommentStarBean implements Serializable {
    public int starType;
    public float totalScore;
}
