package cn.prilafen.android.user.model;

import java.io.Serializable;

public class CommentOutput implements Serializable {
    public CommentInfoBean comment;
    public int businessType;
    public CommentMallAndHotelBean mallAndHotelInfo;
}
