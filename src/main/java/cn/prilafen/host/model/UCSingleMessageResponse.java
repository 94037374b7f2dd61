package cn.prilafen.host.model;

import java.util.List;

/**
 * 频道资讯
 */
public class UCSingleMessageResponse {
    public List<UCArticle> articles;
}
