package cn.prilafen.dnh.model.response;

public class NoticeQueryContent {
    public String imagePath;
    public String url;
}
