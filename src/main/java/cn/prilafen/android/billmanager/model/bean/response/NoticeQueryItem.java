package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class NoticeQueryItem implements Serializable {
    public List<NoticeQuerySub> subs;
}
