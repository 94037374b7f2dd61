package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class NoticeQuerySub implements Serializable {
    public Content content;

    public static class Content implements Serializable {
        public String imagePath;
        public String url;
    }
}
