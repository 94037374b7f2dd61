package cn.prilafen.host.model;

import java.util.List;

/**
 * 资讯文章：itemType 8 为广告，styleType 为展示样式
 */
public class UCArticle {
    public String id;
    public String recoid;
    public String title;
    public String subhead;
    public String url;
    public long grabTime;
    public int cmtCnt;
    public int itemType;
    public int styleType;
    public List<Thumbnail> thumbnails;

    public static class Thumbnail {
        public String url;
        public int width;
        public int height;
    }
}
