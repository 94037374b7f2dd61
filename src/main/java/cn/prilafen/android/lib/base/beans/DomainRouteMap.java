package cn.prilafen.android.lib.base.beans;

import cn.prilafen.android.lib.base.url.UrlRewriter;

/**
 * The domain routing handed to web pages (window.BFBridge2.static): which domain line the app uses.
 */
public class DomainRouteMap {

    private static final DomainRouteMap INSTANCE = new DomainRouteMap();

    public static DomainRouteMap getInstance() {
        return INSTANCE;
    }

    /**
     * The routing as a JSON object, e.g. {"line":0}.
     */
    @Override
    public String toString() {
        return "{\"line\":" + UrlRewriter.getInstance().getActiveGroup() + "}";
    }
}
