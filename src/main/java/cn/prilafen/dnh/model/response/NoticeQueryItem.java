package cn.prilafen.dnh.model.response;

import java.util.List;

public class NoticeQueryItem {
    public List<NoticeQuerySub> subs;
}
