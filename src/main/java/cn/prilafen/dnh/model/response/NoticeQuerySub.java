package cn.prilafen.dnh.model.response;

public class NoticeQuerySub {
    public NoticeQueryContent content;
}
