package cn.prilafen.android.lib.base.net;

import ralderel.http.UrlFactory;

/**
 * One endpoint of the app's API: its path relative to the holder's base URL, the full URL (mUrl,
 * set by the holder's buildUrl), POST or GET (mIsPost, GET unless set) and a timeout in ms
 * (mTimeout, 0 = the client's default). The API holders (host ApiRequest, ShopApiRequest, the
 * parts' holders) extend it and set these fields in their chained setters.
 */
public class RequestConfig extends UrlFactory {

    protected String mRelativePath;

    /**
     * Marks an endpoint of the finance (jr) gateway.
     */
    protected boolean mIsJrFinance;

    protected RequestConfig() {
    }

    public RequestConfig(String url, boolean post) {
        super(url, post);
    }
}
