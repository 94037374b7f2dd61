package cn.prilafen.host.model;

import java.util.List;

/**
 * 资讯频道列表
 */
public class UCTableListResponse {
    public List<Channels> channels;

    public static class Channels {
        public long id;
        public String name;
        public boolean active;
        public List<UCArticle> articles;
    }
}
