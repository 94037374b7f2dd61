package cn.prilafen.host.biz;

import ralderel.http.UrlFactory;

/**
 * 频道文章接口（POST）
 */
public class HostBizUrlFactory extends UrlFactory {

    public HostBizUrlFactory(HostBizManager manager) {
        super(manager.getArticlesUrl(), true);
    }
}
